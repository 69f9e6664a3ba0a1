/*
 * Turns each layout XML into Java source for a view-binding class. It skips layouts whose binding
 * class the source tree already holds as .java or .kt, and layouts whose root carries
 * tools:viewBindingIgnore. main lists and sorts the layouts; parse reads each one, collect walks
 * its elements into Field records, and viewClass maps tags to class names. source then renders the
 * records into a class with a typed root, one public field per id, inflate methods, and a bind
 * method that looks each view up.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Generates the view-binding class of each layout in res/layout, as Android's view binding does,
 * for the layouts whose binding class the source tree doesn't hold already.
 * Usage: java ViewBindingGenerator.java <res dir> <source dir> <output dir> <app package>
 */
public class ViewBindingGenerator {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static final String TOOLS = "http://schemas.android.com/tools";

    /**
     * One generated field. includedBinding is set only for include tags, and isRoot marks an id on
     * the root element, which bind casts from rootView instead of looking up.
     */
    record Field(String name, String type, String id, String includedBinding, boolean isRoot) {}

    public static void main(String[] args) throws Exception {
        Path layouts = Path.of(args[0], "layout");
        Path sources = Path.of(args[1]);
        Path output = Path.of(args[2]);
        String appPackage = args[3];
        String bindingPackage = appPackage + ".databinding";
        if (!Files.isDirectory(layouts)) {
            return;
        }
        List<Path> files;
        try (Stream<Path> stream = Files.list(layouts)) {
            files = stream.filter(p -> p.toString().endsWith(".xml")).sorted().toList();
        }
        Path packageDir = output.resolve(bindingPackage.replace('.', '/'));
        for (Path layout : files) {
            // Example: activity_main.xml gives ActivityMainBinding.
            String layoutName = layout.getFileName().toString().replace(".xml", "");
            String className = camel(layoutName, true) + "Binding";
            Path existing = sources.resolve(bindingPackage.replace('.', '/'));
            // A hand-written binding of the same name, in Java or Kotlin, takes precedence.
            if (Files.exists(existing.resolve(className + ".java")) || Files.exists(existing.resolve(className + ".kt"))) {
                continue;
            }
            Element root = parse(layout);
            if (root.hasAttributeNS(TOOLS, "viewBindingIgnore")) {
                continue;
            }
            // A merge root has no view of its own, so the binding's root is the parent it inflates
            // into, typed as plain View.
            boolean merge = root.getTagName().equals("merge");
            String rootType = merge ? "android.view.View" : viewClass(root);
            List<Field> fields = new ArrayList<>();
            collect(root, true, fields);
            // The folder is created only when a layout is written, so a run that skips every
            // layout leaves no empty folder.
            Files.createDirectories(packageDir);
            Files.writeString(packageDir.resolve(className + ".java"),
                    source(appPackage, bindingPackage, className, layoutName, rootType, merge, fields));
        }
    }

    private static Element parse(Path file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Needed so that the android: and tools: attribute lookups by namespace URI match.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(file.toFile()).getDocumentElement();
    }

    private static void collect(Element element, boolean isRoot, List<Field> fields) throws IOException {
        String id = element.getAttributeNS(ANDROID, "id");
        String tag = element.getTagName();
        if (id.startsWith("@+id/") || id.startsWith("@id/")) {
            // @+id/title and @id/title both give title.
            String idName = id.substring(id.indexOf('/') + 1);
            if (tag.equals("include")) {
                String included = element.getAttribute("layout");
                // Example: @layout/item_header gives ItemHeaderBinding, which is both the field
                // type and the class whose bind receives the found view.
                String binding = camel(included.substring(included.indexOf('/') + 1), true) + "Binding";
                fields.add(new Field(camel(idName, false), binding, idName, binding, false));
            } else if (!tag.equals("fragment") && !tag.equals("requestFocus")) {
                fields.add(new Field(camel(idName, false), viewClass(element), idName, null, isRoot));
            }
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element childElement) {
                collect(childElement, false, fields);
            }
        }
    }

    /**
     * A view tag takes its name from its class attribute. Dotted names stay as written, with $
     * turned into a dot, so com.example.Outer$Inner gives com.example.Outer.Inner. Bare names go
     * to android.view, android.webkit or, by default, android.widget, so TextView gives
     * android.widget.TextView.
     */
    private static String viewClass(Element element) {
        String tag = element.getTagName();
        if (tag.equals("view")) {
            tag = element.getAttribute("class");
        }
        if (tag.contains(".")) {
            return tag.replace('$', '.');
        }
        return switch (tag) {
            case "View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView" -> "android.view." + tag;
            case "WebView" -> "android.webkit.WebView";
            case "include", "merge" -> "android.view.View";
            default -> "android.widget." + tag;
        };
    }

    /**
     * Drops underscores and upper-cases the letter after each one, and the first letter when
     * upperFirst is set: user_name gives userName or UserName. Repeated underscores act as one.
     */
    private static String camel(String name, boolean upperFirst) {
        StringBuilder out = new StringBuilder();
        boolean upper = upperFirst;
        for (char c : name.toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                out.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return out.toString();
    }

    /**
     * bind puts its lookups in a block labelled missingId. Each missing view breaks out to a throw
     * that names its id, and a complete set returns from inside the block.
     */
    private static String source(String appPackage, String bindingPackage, String className, String layoutName,
            String rootType, boolean merge, List<Field> fields) {
        StringBuilder s = new StringBuilder();
        s.append("// Generated by build/ViewBindingGenerator.java from res/layout/").append(layoutName).append(".xml\n");
        s.append("package ").append(bindingPackage).append(";\n\n");
        s.append("import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n");
        s.append("import androidx.viewbinding.ViewBinding;\nimport androidx.viewbinding.ViewBindings;\n");
        s.append("import ").append(appPackage).append(".R;\n\n");
        s.append("public final class ").append(className).append(" implements ViewBinding {\n");
        s.append("    private final ").append(rootType).append(" rootView;\n");
        for (Field f : fields) {
            s.append("    public final ").append(f.type).append(' ').append(f.name).append(";\n");
        }
        s.append("\n    private ").append(className).append('(').append(rootType).append(" rootView");
        for (Field f : fields) {
            s.append(", ").append(f.type).append(' ').append(f.name);
        }
        s.append(") {\n        this.rootView = rootView;\n");
        for (Field f : fields) {
            s.append("        this.").append(f.name).append(" = ").append(f.name).append(";\n");
        }
        s.append("    }\n\n    @Override\n    public ").append(rootType).append(" getRoot() {\n        return rootView;\n    }\n\n");
        if (merge) {
            s.append("    public static ").append(className).append(" inflate(LayoutInflater inflater, ViewGroup parent) {\n");
            // A merge layout can only inflate into a parent, and bind then looks the ids up under
            // that parent.
            s.append("        if (parent == null) {\n            throw new NullPointerException(\"parent\");\n        }\n");
            s.append("        inflater.inflate(R.layout.").append(layoutName).append(", parent);\n");
            s.append("        return bind(parent);\n    }\n\n");
        } else {
            s.append("    public static ").append(className).append(" inflate(LayoutInflater inflater) {\n");
            s.append("        return inflate(inflater, null, false);\n    }\n\n");
            s.append("    public static ").append(className).append(" inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {\n");
            // Inflating with attachToRoot false applies the parent's layout parameters without
            // adding the view; the view is added only when attachToParent is true.
            s.append("        View root = inflater.inflate(R.layout.").append(layoutName).append(", parent, false);\n");
            s.append("        if (attachToParent) {\n            parent.addView(root);\n        }\n");
            s.append("        return bind(root);\n    }\n\n");
        }
        s.append("    public static ").append(className).append(" bind(View rootView) {\n");
        // a layout whose only id is on its root looks nothing up: no label, no missing-id path
        boolean lookups = fields.stream().anyMatch(f -> !f.isRoot);
        if (lookups) {
            s.append("        int id;\n        missingId: {\n");
        }
        for (Field f : fields) {
            if (f.isRoot) {
                // A root field is cast from rootView with no lookup; its indent depends on whether
                // the missingId block was opened.
                s.append(lookups ? "            " : "        ").append(f.type).append(' ').append(f.name).append(" = (").append(f.type).append(") rootView;\n");
                continue;
            }
            // id is assigned before each lookup so that, after a break, it holds the id that was
            // not found.
            s.append("            id = R.id.").append(f.id).append(";\n");
            if (f.includedBinding != null) {
                // An include is found by its own id, and then the included binding's bind does
                // that layout's lookups.
                s.append("            View ").append(f.name).append("View = ViewBindings.findChildViewById(rootView, id);\n");
                s.append("            if (").append(f.name).append("View == null) {\n                break missingId;\n            }\n");
                s.append("            ").append(f.type).append(' ').append(f.name).append(" = ").append(f.includedBinding)
                        .append(".bind(").append(f.name).append("View);\n");
            } else {
                s.append("            ").append(f.type).append(' ').append(f.name).append(" = ViewBindings.findChildViewById(rootView, id);\n");
                s.append("            if (").append(f.name).append(" == null) {\n                break missingId;\n            }\n");
            }
        }
        s.append(lookups ? "    " : "").append("        return new ").append(className).append("((").append(rootType).append(") rootView");
        for (Field f : fields) {
            s.append(", ").append(f.name);
        }
        s.append(");\n");
        if (lookups) {
            // Reached only by a break; getResourceName turns the missing id into its resource name
            // for the message.
            s.append("        }\n        String missingId = rootView.getResources().getResourceName(id);\n");
            s.append("        throw new NullPointerException(\"Missing required view with ID: \".concat(missingId));\n");
        }
        s.append("    }\n}\n");
        return s.toString();
    }
}
