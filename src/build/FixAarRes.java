/*
 * Rewrites, in place, the XML resources of every unpacked library found under the directory given
 * as the first argument. Each library's res tree is processed in two passes over the same file
 * list: the first reads every text and collects macro definitions from all files, and the second
 * rewrites values files and expands macro references in every file. The second pass also records
 * the ids that values files declare. Ids listed in the library's R.txt but not in that set are
 * then written to one extra values file.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Rewrites the resources of the unzipped AARs (argument: target/aars) into what Debian's aapt (v1) accepts:
 * aapt2-era ids and macros, android: attrs redeclared with a format, fractions as dimens, and ids that a
 * library uses before any file declares them (taken from its R.txt).
 */
public class FixAarRes {
    /**
     * Captures a macro's name and body; DOTALL lets a body span lines, and the lazy body stops at
     * the first closing tag, so two macros in one file stay separate; trailing whitespace is
     * swallowed so removal leaves no blank line.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    /**
     * Only the self-closing form, e.g. <id name="foo"/>, which is rewritten to <item type="id"
     * name="foo"/>.
     */
    static final Pattern ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * A format may sit before or after the name, so both sides are optional groups; replacing with
     * "<attr$2" drops either, e.g. <attr name="android:textColor" format="color"/> becomes <attr
     * name="android:textColor"/>.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr((?:\\s+format=\"[^\"]*\")?)(\\s+name=\"android:[^\"]+\")((?:\\s+format=\"[^\"]*\")?)");
    /**
     * Only a dimen whose text ends in %, e.g. <dimen name="w">50%</dimen>, which becomes <item
     * name="w" type="dimen" format="fraction">50%</item>.
     */
    static final Pattern FRACTION = Pattern.compile("<dimen\\s+name=\"([^\"]+)\">([^<]*%)</dimen>");
    /**
     * Covers both attribute orders of an id item, plus <id name=...>; exactly one of the two
     * groups is set per match.
     */
    static final Pattern DECLARED_ID = Pattern.compile("(?:type=\"id\"\\s+name|<id\\s+name)=\"([^\"]+)\"|name=\"([^\"]+)\"\\s+type=\"id\"");

    public static void main(String[] args) throws IOException {
        // Files.list is not recursive, so only the direct children of the argument directory are
        // treated as libraries; entries without a res directory are skipped.
        try (Stream<Path> aars = Files.list(Path.of(args[0]))) {
            for (Path aar : (Iterable<Path>) aars::iterator) {
                Path res = aar.resolve("res");
                if (Files.isDirectory(res)) fix(aar, res);
            }
        }
    }

    /**
     * Macros must all be known before any file is rewritten, because a layout may use a macro
     * defined in a values file that comes later in walk order.
     */
    static void fix(Path aar, Path res) throws IOException {
        List<Path> files = new ArrayList<>();
        try (Stream<Path> s = Files.walk(res)) {
            s.filter(p -> p.toString().endsWith(".xml")).forEach(files::add);
        }
        Map<String, String> macros = new HashMap<>();
        Map<Path, String> texts = new HashMap<>();
        for (Path f : files) {
            String t = Files.readString(f, StandardCharsets.UTF_8);
            Matcher m = MACRO.matcher(t);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            texts.put(f, t);
        }
        // Filled only from values directories, after the id rewrite, so converted <id> tags are
        // counted through the type="id" form.
        Set<String> declared = new LinkedHashSet<>();
        for (Path f : files) {
            String t = texts.get(f);
            String o = t;
            // Matches values, values-v21 and other qualified values directories; layouts and
            // drawables get only macro expansion.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                t = MACRO.matcher(t).replaceAll("");
                t = ID.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
                t = ANDROID_ATTR.matcher(t).replaceAll("<attr$2");
                t = FRACTION.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                Matcher d = DECLARED_ID.matcher(t);
                while (d.find()) declared.add(d.group(1) != null ? d.group(1) : d.group(2));
            }
            // A reference is replaced only where it ends an attribute value (followed by a quote)
            // or element text (followed by <), so @macro/a does not also rewrite @macro/ab.
            for (Map.Entry<String, String> e : macros.entrySet()) {
                t = t.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
            }
            // Unchanged files are not written back.
            if (!t.equals(o)) Files.writeString(f, t, StandardCharsets.UTF_8);
        }
        Path rtxt = aar.resolve("R.txt");
        // A library without R.txt gets no generated id file.
        if (!Files.exists(rtxt)) return;
        StringBuilder ids = new StringBuilder();
        for (String line : Files.readAllLines(rtxt)) {
            String[] p = line.split(" ");
            // Expects lines such as "int id name 0x7f0b0001"; other types, styleable arrays and
            // ids already declared are skipped.
            if (p.length >= 3 && p[0].equals("int") && p[1].equals("id") && !declared.contains(p[2])) {
                ids.append("  <item type=\"id\" name=\"").append(p[2]).append("\"/>\n");
            }
        }
        if (ids.length() > 0) {
            Files.createDirectories(res.resolve("values"));
            // On a second run this file's own items are matched as declared ids, so the builder
            // stays empty and the file is not rewritten.
            Files.writeString(res.resolve("values/zz_aar_ids.xml"),
                    "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + ids + "</resources>\n");
        }
    }
}
