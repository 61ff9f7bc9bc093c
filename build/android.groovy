// Android glue for a plain Maven build (run by gmavenplus-plugin:execute in generate-sources).
//
//  1. AARs: Maven resolves <type>aar</type> dependencies but puts no AAR on any class path.
//     For every resolved AAR this script unpacks classes.jar (+ libs/*.jar, res/, R.txt, manifest)
//     to target/aar/<groupId>/<artifactId>-<version>/ and re-points the Maven artifact at the
//     extracted classes.jar, marking it "added to classpath". Later mojos of the same build
//     (kotlin:compile, compiler:compile, surefire, exec) see the AAR classes on their class paths,
//     with the artifact's own scope (compile/runtime/test).
//  2. Resources: Debian's aapt (aapt1, Android 10) runs once over src/main/res + every AAR's res/
//     (app first, --auto-add-overlay), linked against Debian's framework-res.apk (API 29):
//       -> target/generated-sources/r/<app package>/R.java (+ --extra-packages copies, see
//          android.extraPackages) and target/<finalName>.ap_ (binary resources for Robolectric)
//       -> target/aar/R.txt (--output-text-symbols), from which each AAR's own R class is written
//          (only the symbols listed in the AAR's R.txt, with the app's final ids), as AGP does.
//     AAR resources are written for aapt2 and newer SDKs, so the extracted copies (never the app's res/)
//     are rewritten where aapt1 refuses them (see fixRes): <id name>, <macro> (expanded), fraction
//     <dimen>, format= on framework attrs, forward @id refs; framework attributes missing from the
//     API-29 framework-res.apk (e.g. android:lStar, API 31) are dropped, as are res dirs for API > 29
//     (color-v31, values-v34, ...). Styleable arrays of the AAR R classes still contain such framework
//     attributes (ids taken from the AAR's R.txt), so AAR code that reads them keeps working.
//  3. Robolectric: writes com/android/tools/test_config.properties (android_merged_manifest,
//     android_resource_apk, android_custom_package) to target/generated-test-resources/robolectric,
//     which the POM lists as a test resource directory.
//
// Properties (pom.xml): android.package, android.extraPackages (colon separated, optional),
// android.manifest, android.resDir, android.assetsDir, aapt.executable, aapt.frameworkRes,
// aapt.minSdk, aapt.targetSdk (optional; the manifest normally carries uses-sdk).

import groovy.io.FileType
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def P = project.properties
def base = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, "aar")
File genR = new File(target, "generated-sources/r")
File genTestR = new File(target, "generated-test-sources/r")
File apk = new File(target, project.build.finalName + ".ap_")
File testCfgDir = new File(target, "generated-test-resources/robolectric/com/android/tools")
File manifest = new File(base, P.getProperty("android.manifest", "src/main/AndroidManifest.xml"))
File appRes = new File(base, P.getProperty("android.resDir", "src/main/res"))
File appAssets = new File(base, P.getProperty("android.assetsDir", "src/main/assets"))
String appPackage = P.getProperty("android.package")
String extraAppPackages = P.getProperty("android.extraPackages", "").trim()
String aapt = P.getProperty("aapt.executable", "aapt")
String frameworkRes = P.getProperty("aapt.frameworkRes", "/usr/share/android-framework-res/framework-res.apk")
aarRoot.mkdirs()

def run = { List<String> cmd ->
    def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    String out = proc.inputStream.getText("UTF-8")
    int rc = proc.waitFor()
    if (rc != 0) {
        log.error(out)
        throw new IllegalStateException("exit ${rc}: " + cmd.join(" "))
    }
    out
}

// ------------------------------------------------------------ 0. sources that enter the build
// src/main/java less the files still left out (android.leftOut: one path a line under the package
// root, '#' comments, a trailing '/' names a whole folder), plus stubs/java, are copied to
// target/sources/main, which replaces the compile source roots for kotlinc and javac.
File srcMain = new File(base, "src/main/java")
File srcStubs = new File(base, "stubs/java")
File srcOut = new File(target, "sources/main")
def leftOut = []
File leftOutFile = new File(P.getProperty("android.leftOut", new File(base, "build/left-out.txt").path))
if (leftOutFile.exists()) leftOut = leftOutFile.readLines().collect { it.split("#")[0].trim() }.findAll { it }
def isLeftOut = { String rel -> leftOut.any { it.endsWith("/") ? rel.startsWith(it) : rel == it } }
def wanted = [:]     // relative path -> source file
[srcStubs, srcMain].each { root ->
    if (!root.isDirectory()) return
    root.eachFileRecurse(FileType.FILES) { f ->
        String rel = root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
        if (root.is(srcMain) && isLeftOut(rel)) return
        wanted[rel] = f
    }
}
if (srcOut.isDirectory()) srcOut.eachFileRecurse(FileType.FILES) { f ->
    String rel = srcOut.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
    if (!wanted.containsKey(rel)) f.delete()
}
wanted.each { rel, f ->
    File out = new File(srcOut, rel)
    if (out.exists() && out.lastModified() == f.lastModified() && out.length() == f.length()) return
    out.parentFile.mkdirs()
    java.nio.file.Files.copy(f.toPath(), out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING,
            java.nio.file.StandardCopyOption.COPY_ATTRIBUTES)
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(srcOut.path)
log.info("android.groovy: ${wanted.size()} source files in the build, ${leftOut.size()} left-out entries")

// ------------------------------------------------------------ framework attributes aapt knows
File fwAttrsFile = new File(aarRoot, "framework-attrs.txt")
if (!fwAttrsFile.exists() || fwAttrsFile.lastModified() < new File(frameworkRes).lastModified()) {
    def names = new TreeSet<String>()
    run([aapt, "dump", "resources", frameworkRes]).eachLine { l ->
        def m = l =~ /spec resource 0x0101[0-9a-f]{4} android:attr\/(\w+)/
        if (m.find()) names << m.group(1)
    }
    fwAttrsFile.text = names.join("\n")
}
Set<String> fwAttrs = new HashSet<>(fwAttrsFile.readLines())
int fwApi = ((run([aapt, "dump", "badging", frameworkRes]) =~ /versionCode='(\d+)'/).with { it.find() ? it.group(1) as int : 29 })

// ------------------------------------------------------------ 1. AARs
final String FIXES_VERSION = "8"
def fixRes = { File res ->
    // resource directories for API levels above the framework-res.apk (e.g. color-v31, values-v34) may
    // reference framework resources aapt cannot see: drop them (lower-API variants remain)
    res.listFiles().findAll { d -> (d.name =~ /-v(\d+)(-|$)/).with { it.find() && (it.group(1) as int) > fwApi } }*.deleteDir()
    def xmls = []
    res.eachFileRecurse(FileType.FILES) { if (it.name.endsWith(".xml")) xmls << it }
    // <macro name="x">value</macro> (aapt2 only): expand @macro/x references, drop the definitions
    def macros = [:]
    xmls.findAll { it.parentFile.name.startsWith("values") }.each { f ->
        (f.getText("UTF-8") =~ /(?s)<macro\s+name="(\w+)"\s*>(.*?)<\/macro>/).each { all, n, v -> macros[n] = v.trim() }
    }
    5.times { macros.keySet().each { k -> macros[k] = macros[k].replaceAll(/@macro\/(\w+)/) { a, n -> macros.getOrDefault(n, a) } } }
    xmls.each { f ->
        String t = f.getText("UTF-8"), o = t
        if (macros) {
            t = t.replaceAll(/(?s)\s*<macro\s+name="\w+"\s*>.*?<\/macro>/, "")
            t = t.replaceAll(/@macro\/(\w+)/) { a, n -> macros.getOrDefault(n, a) }
        }
        if (f.parentFile.name.startsWith("values")) {
            t = t.replaceAll(/<id(\s+name=)/, '<item type="id"$1')
            // <dimen name="x">30%</dimen> (aapt2 writes fraction dimens so): aapt1 needs an explicit format
            t = t.replaceAll(/<dimen\s+name="(\w+)"\s*>\s*(-?[0-9.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
            // <attr format=".." name="android:x"/>: aapt1 takes a format on a framework attr as a redefinition
            t = t.replaceAll(/<attr\s+format="[^"]*"\s+(name="android:\w+")\s*\/>/, '<attr $1/>')
            t = t.replaceAll(/<attr\s+(name="android:\w+")\s+format="[^"]*"\s*\/>/, '<attr $1/>')
            // framework attributes that the API-29 framework-res.apk does not have
            t = t.replaceAll(/<attr\s+name="android:(\w+)"\s*\/>/) { all, n -> fwAttrs.contains(n) ? all : "" }
            t = t.replaceAll(/(?s)<item\s+name="android:(\w+)"\s*>.*?<\/item>/) { all, n -> fwAttrs.contains(n) ? all : "" }
        } else {
            t = t.replaceAll(/\s+android:(\w+)="[^"]*"/) { all, n -> fwAttrs.contains(n) ? all : "" }
            t = t.replaceAll(/="@id\//, '="@+id/')       // forward references to ids declared later in the file
        }
        if (t != o) f.setText(t, "UTF-8")
    }
}

def unpack = { File aar, File dir ->
    File stamp = new File(dir, ".unpacked")
    String stampText = aar.path + "#" + FIXES_VERSION + "#" + fwAttrs.size() + "#" + fwApi
    if (stamp.exists() && stamp.lastModified() >= aar.lastModified() && stamp.text == stampText) return
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(aar).withCloseable { zf ->
        zf.entries().each { e ->
            if (e.isDirectory()) return
            String n = e.name
            if (!(n == "classes.jar" || n == "AndroidManifest.xml" || n == "R.txt" ||
                  n.startsWith("res/") || n.startsWith("libs/") || n.startsWith("assets/"))) return
            File out = new File(dir, n)
            if (!out.canonicalPath.startsWith(dir.canonicalPath)) return   // zip-slip guard
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { ins -> out.withOutputStream { it << ins } }
        }
    }
    if (new File(dir, "res").isDirectory()) fixRes(new File(dir, "res"))
    stamp.text = stampText
}

def libs = []            // [artifact, dir, package]; artifact.scope "test" = test-only AAR
Set newArtifacts = new LinkedHashSet(project.artifacts)
project.artifacts.each { a ->
    if (a.type != "aar" || a.file == null) return
    File aarFile = a.file
    File dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.baseVersion}")
    if (!aarFile.name.endsWith(".jar")) {              // not yet converted in this session
        unpack(aarFile, dir)
        File classes = new File(dir, "classes.jar")
        if (!classes.exists()) new ZipOutputStream(new FileOutputStream(classes)).close()  // resource-only AAR
        def h = new DefaultArtifactHandler("aar")
        h.extension = "jar"; h.language = "java"; h.addedToClasspath = true
        a.artifactHandler = h
        a.file = classes
        // jars bundled inside the AAR (libs/*.jar) become extra artifacts of the same scope
        new File(dir, "libs").listFiles()?.findAll { it.name.endsWith(".jar") }?.sort()?.each { j ->
            def xa = new DefaultArtifact(a.groupId, a.artifactId, a.versionRange, a.scope, "jar",
                    "libs-" + j.name.replace(".jar", ""), h)
            xa.file = j; xa.resolved = true
            newArtifacts << xa
        }
    }
    String pkg = null
    File m = new File(dir, "AndroidManifest.xml")
    if (m.exists()) pkg = (m.getText("UTF-8") =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null }
    libs << [a, dir, pkg]
}
if (newArtifacts.size() != project.artifacts.size()) project.setResolvedArtifacts(newArtifacts)
log.info("android.groovy: ${libs.size()} AARs put on the class path (classes.jar under ${aarRoot})")

// ------------------------------------------------------------ 2. aapt
def resDirs = [appRes]
libs.each { a, dir, pkg ->
    File r = new File(dir, "res")
    if (r.isDirectory() && r.list().length > 0) resDirs << r
}
genR.deleteDir(); genR.mkdirs(); genTestR.deleteDir(); genTestR.mkdirs()
def cmd = [aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest.path, "-I", frameworkRes, "-J", genR.path, "-F", apk.path,
           "--output-text-symbols", aarRoot.path]
if (P.getProperty("aapt.minSdk")) cmd += ["--min-sdk-version", P.getProperty("aapt.minSdk")]
if (P.getProperty("aapt.targetSdk")) cmd += ["--target-sdk-version", P.getProperty("aapt.targetSdk")]
resDirs.each { cmd += ["-S", it.path] }
if (appAssets.isDirectory()) cmd += ["-A", appAssets.path]
if (extraAppPackages) cmd += ["--extra-packages", extraAppPackages]
log.info("android.groovy: aapt over ${resDirs.size()} res dirs -> ${apk.name}")
log.debug(cmd.join(" "))
String aaptOut = run(cmd)
if (aaptOut.trim()) log.debug(aaptOut)

// app symbol table (final ids)
def appIds = [:]          // "type/name" -> int
new File(aarRoot, "R.txt").eachLine { l ->
    def p = l.split(" ", 4)
    if (p.length == 4 && p[0] == "int") appIds[p[1] + "/" + p[2]] = Long.decode(p[3]).intValue()
}

// one R class per AAR package, holding that AAR's symbols (from its R.txt) with the app's ids
int missing = 0
def writeLibR = { String pkg, File rtxt, File outRoot ->
    def scalars = new TreeMap<String, Map<String, Integer>>()   // type -> name -> id
    def styleables = new LinkedHashMap<String, Map>()   // name -> [values: lib array, attrs: [[attr, libIndex]]]
    String current = null                              // R.txt lists a styleable's children right after it
    rtxt.eachLine { l ->
        def m = l =~ /^int\[\] styleable (\w+) \{(.*)\}/
        if (m.find()) {
            current = m.group(1)
            styleables[current] = [values: m.group(2).split(",").collect { it.trim() }.findAll { it }
                    .collect { Long.decode(it).intValue() }, attrs: []]
            return
        }
        def p = l.split(" ")
        if (p.length != 4 || p[0] != "int") return
        if (p[1] == "styleable") {
            if (current && p[2].startsWith(current + "_")) {
                String attr = p[2].substring(current.length() + 1)
                if (!styleables[current].attrs.any { it[0] == attr }) styleables[current].attrs << [attr, Integer.parseInt(p[3])]
            }
            return
        }
        Integer id = appIds[p[1] + "/" + p[2]]
        if (id == null) { missing++; id = 0 }
        scalars.computeIfAbsent(p[1]) { new LinkedHashMap() }[p[2]] = id
    }
    def sb = new StringBuilder("/* generated by build/android.groovy from ${rtxt} */\npackage ${pkg};\n\npublic final class R {\n  private R() {}\n")
    scalars.each { type, entries ->
        sb << "  public static final class ${type} {\n    private ${type}() {}\n"
        entries.each { n, id -> sb << "    public static final int ${n} = 0x${Integer.toHexString(id)};\n" }
        sb << "  }\n"
    }
    if (styleables) {
        sb << "  public static final class styleable {\n    private styleable() {}\n"
        styleables.each { s, st ->
            // framework attrs keep the id from the AAR's R.txt, app/AAR attrs get the app's final id;
            // arrays are sorted by id (obtainStyledAttributes needs ascending ids)
            def attrs = st.attrs.collect { attr, idx ->
                int v = idx < st.values.size() ? st.values[idx] : 0
                Integer id = (v >>> 24) == 0x01 ? v : appIds["attr/" + attr]
                if (id == null) { missing++; id = 0 }
                [attr, id]
            }.sort { x, y -> Integer.compareUnsigned(x[1], y[1]) }
            sb << "    public static final int[] ${s} = { " + attrs.collect { "0x" + Integer.toHexString(it[1]) }.join(", ") + " };\n"
            attrs.eachWithIndex { e, i -> sb << "    public static final int ${s}_${e[0]} = ${i};\n" }
        }
        sb << "  }\n"
    }
    sb << "}\n"
    File out = new File(outRoot, pkg.replace('.', '/') + "/R.java")
    out.parentFile.mkdirs()
    out.setText(sb.toString(), "UTF-8")
}
// AARs sharing a package get one R class with the union of their symbols
def rtxtByPkg = new LinkedHashMap<String, List<File>>(), testOnly = [:].withDefault { true }
libs.each { a, dir, pkg ->
    File rtxt = new File(dir, "R.txt")
    if (!pkg || pkg == appPackage || !rtxt.exists() || rtxt.length() == 0) return
    rtxtByPkg.computeIfAbsent(pkg) { [] } << rtxt
    if (a.scope != "test") testOnly[pkg] = false
}
def mainPkgs = rtxtByPkg.keySet().findAll { !testOnly[it] }, testPkgs = rtxtByPkg.keySet().findAll { testOnly[it] }
rtxtByPkg.each { pkg, files ->
    File merged = files[0]
    if (files.size() > 1) {
        merged = new File(aarRoot, "R-" + pkg + ".txt")
        merged.text = files.collect { it.getText("UTF-8") }.join("\n")
    }
    writeLibR(pkg, merged, testOnly[pkg] ? genTestR : genR)
}
log.info("android.groovy: R classes: ${appPackage}${extraAppPackages ? ':' + extraAppPackages : ''} (aapt), " +
        "${mainPkgs.size()} AAR packages (+${testPkgs.size()} test-only) from R.txt" +
        (missing ? "; ${missing} AAR symbols not in the app table (set to 0)" : ""))
project.addCompileSourceRoot(genR.path)
project.addTestCompileSourceRoot(genTestR.path)

// ------------------------------------------------------------ 3. Robolectric build-system config
testCfgDir.mkdirs()
def cfg = new Properties()
cfg.setProperty("android_merged_manifest", manifest.absolutePath)
cfg.setProperty("android_resource_apk", apk.absolutePath)
cfg.setProperty("android_custom_package", appPackage)
new File(testCfgDir, "test_config.properties").withWriter { cfg.store(it, "written by build/android.groovy") }
