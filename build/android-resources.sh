#!/usr/bin/env bash
# Android build step of the Maven build (phase generate-sources), standing in for what Android's
# Gradle plugin does:
#  1. unpacks each AAR that maven-dependency-plugin copied to target/aars, and its classes.jar
#     (and libs/*.jar) into target/classes, so that the libraries are on the compile and test
#     class path as an APK would hold them; target/android-libs.jar holds the same classes for
#     kotlinc, which misses nested classes of a class folder this large (build/kotlinc.sh);
#  2. normalises each library's res/values/values.xml and layouts for Debian's aapt (API 29);
#  3. links the app's and every library's resources with aapt: the R classes of the app, of each
#     own R package the code names and of each library, and target/resources.ap_ for Robolectric;
#  4. generates the view-binding classes of the app's layouts that src/main/java lacks.
# Usage: android-resources.sh <target dir>
set -euo pipefail
target=$(cd "$1" && pwd)
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aars
unpacked=$target/aar
classes=$target/classes
libclasses=$target/android-classes
gen=$target/generated-sources/r
bindings=$target/generated-sources/viewbinding
# the app's own R packages that the code names besides the manifest's
own_packages="com.dorroria.shared com.dorroria.shared.androidauto com.dorroria.ondaceroradio com.oblazo.android com.devbrackets.android.exomedia"

command -v aapt >/dev/null || { echo "aapt is missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework is missing: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$unpacked" "$classes" "$libclasses" "$gen" "$bindings"
changed=

res_args=(-S "$root/src/main/res")
packages=()
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qq -o "$jar" -d "$libclasses" -x 'module-info.class' 'META-INF/*.SF' 'META-INF/*.RSA' 2>/dev/null || [ $? -eq 11 ]
    done
    values=$dir/res/values/values.xml
    if [ -f "$values" ]; then
      perl -0pi -e '
        s{\s*<attr name="android:lStar"\s*/>}{}g;
        s{(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
        s{<attr\b([^>]*?)\s+format="[^"]*"([^>]*?name="android:)}{<attr$1$2}g;
        s{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
        s{<dimen name="([^"]*)">([0-9.]+%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;
      ' "$values"
    fi
    # Debian's framework-res is API 29: resources for later APIs name attributes and colours it lacks
    [ -d "$dir/res" ] && find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    # Debian's aapt takes no forward reference to an id that a later view of the layout declares
    [ -d "$dir/res" ] && find "$dir/res" -path '*/layout*/*.xml' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} + 2>/dev/null || true
    touch "$dir/.unpacked"
    changed=1
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages+=("$package")
done
if [ -n "$changed" ] || [ ! -f "$target/android-libs.jar" ]; then
  rm -f "$target/android-libs.jar"
  (cd "$libclasses" && zip -qr "$target/android-libs.jar" .)
fi
cp -r "$libclasses/." "$classes/"
packages+=($own_packages)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -J "$gen" \
  -M "$root/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  --extra-packages "$extra" \
  -I "$framework" \
  -F "$target/resources.ap_"
# android:lStar (API 31) is unknown to the API 29 framework, so aapt linked ColorStateListItem without
# it; androidx.core reads ColorStateListItem_android_lStar: put the attribute back (its id as the
# API 35 runtime has it) in every R class, keeping the array sorted and the indexes after it shifted
find "$gen" -name R.java -exec perl -0pi -e '
  s{(int\[\] ColorStateListItem = \{\s*0x010101a5, 0x0101031f,)}{$1 0x01010647,} or next;
  s{(ColorStateListItem_(?:alpha|lStar) = )(\d+);}{$1 . ($2 + 1) . ";"}ge;
  s{(\n(\s*)public static final int ColorStateListItem_android_alpha = 1;)}{$1\n$2public static final int ColorStateListItem_android_lStar = 2;};
' {} +

# the AARs that only the tests add (Robolectric's androidx.test): their classes go to target/test-classes
for aar in "$target"/test-aars/*.aar; do
  [ -e "$aar" ] && [ ! -e "$aars/$(basename "$aar")" ] || continue
  dir=$unpacked/test-$(basename "$aar" .aar)
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir" "$target/test-classes"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && { unzip -qq -o "$dir/classes.jar" -d "$target/test-classes" -x 'module-info.class' 2>/dev/null || [ $? -eq 11 ]; }
    touch "$dir/.unpacked"
  fi
done

rm -rf "$bindings"; mkdir -p "$bindings"
java "$root/build/ViewBindingGenerator.java" "$root/src/main/res" "$root/src/main/java" "$bindings" com.dorroria.europafmradio
