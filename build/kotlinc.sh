#!/usr/bin/env bash
# Runs kotlinc (kotlin-compiler-embeddable, with the parcelize plugin) over the given source roots,
# Kotlin and Java together, as the Kotlin step of the Maven build.
# The AAR classes come first on the class path as one jar (see build/android-resources.sh).
# Usage: kotlinc.sh <local repository> <kotlin version> <output dir> <AAR classes jar> <class path> <source root>...
set -euo pipefail
repo=$1 version=$2 output=$3 classpath=$4:$5
shift 5
jar() { echo "$repo/org/jetbrains/$1/$2/$3/$2-$3.jar"; }
compiler=$(jar kotlin kotlin-compiler-embeddable "$version"):$(jar kotlin kotlin-stdlib "$version")
compiler+=:$(jar kotlin kotlin-script-runtime "$version"):$(jar kotlin kotlin-reflect 1.6.10)
compiler+=:$(jar kotlin kotlin-daemon-embeddable "$version"):$(jar intellij/deps trove4j 1.0.20200330)
compiler+=:$(jar annotations annotations 13.0 | sed 's|jetbrains/annotations/annotations|jetbrains/annotations|')
roots=()
for root in "$@"; do
  [ -d "$root" ] && [ -n "$(find "$root" -name '*.kt' -o -name '*.java' | head -n 1)" ] && roots+=("$root")
done
[ ${#roots[@]} -gt 0 ] || exit 0
mkdir -p "$output"
friends=()
# the tests see the main code's internal declarations
[[ "$output" == */test-classes ]] && friends=(-Xfriend-paths="${output%test-classes}classes")
exec java -Xmx6g -Xss8m -cp "$compiler" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -no-stdlib -no-reflect -jvm-target 17 -nowarn -Xskip-metadata-version-check -module-name europafmradio \
  -Xplugin="$(jar kotlin kotlin-parcelize-compiler "$version")" \
  "${friends[@]}" -classpath "$classpath" -d "$output" "${roots[@]}"
