#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project root.

1. target/src-included: src/main/java less the paths in build/excluded-paths.txt, as symlinks (a line
   `!path` there brings back a path that an earlier line leaves out).
2. Each AAR (copied to target/aar-files/ by maven-dependency-plugin) is unpacked under
   target/aars/; its classes.jar and libs/*.jar
   are unpacked into target/classes, so that they are on the compile and test class path.
3. Resources: the AARs' res/ folders and src/main/res are compiled and linked by aapt2 against
   Debian's framework-res.apk into target/resources.apk; R.java for com.pelrevel.phone and each
   library package goes to target/generated-sources/r.
4. target/stub-tls.p12: the stand-in server's TLS certificate (stubs/).
5. target/test-classes/com/android/tools/test_config.properties tells Robolectric where they are.
"""
import fnmatch, glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
TARGET = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")


def excluded_patterns():
    patterns = []
    listing = sys.argv[2] if len(sys.argv) > 2 else os.path.join(ROOT, "build/excluded-paths.txt")
    with open(listing) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                patterns.append(line.rstrip("/"))
    return patterns


def is_excluded(rel, patterns):
    excluded = False
    for p in patterns:
        kept = p.startswith("!")
        p = p.lstrip("!")
        if rel == p or rel.startswith(p + "/") or fnmatch.fnmatch(rel, p):
            excluded = not kept
    return excluded


def link_sources():
    out = os.path.join(TARGET, "src-included")
    shutil.rmtree(out, ignore_errors=True)
    patterns = excluded_patterns()
    count = 0
    for dirpath, _, files in os.walk(SRC):
        for name in files:
            if not name.endswith((".kt", ".java")):
                continue
            full = os.path.join(dirpath, name)
            rel = os.path.relpath(full, SRC)
            if is_excluded(rel, patterns):
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(full, dest)
            count += 1
    print(f"prepare: {count} source files included")


def unpack_aars():
    for aar in glob.glob(os.path.join(TARGET, "aar-files", "*.aar")):
        dest = os.path.join(AARS, os.path.basename(aar)[:-4])
        if os.path.isdir(dest) and os.path.getmtime(dest) >= os.path.getmtime(aar):
            continue
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)


def unpack_classes():
    classes = os.path.join(TARGET, "classes")
    os.makedirs(classes, exist_ok=True)
    stamp = os.path.join(TARGET, "aars.stamp")
    jars = sorted(glob.glob(os.path.join(AARS, "*", "classes.jar")) +
                  glob.glob(os.path.join(AARS, "*", "libs", "*.jar")))
    key = hashlib.sha1("\n".join(jars).encode()).hexdigest()
    if os.path.exists(stamp) and open(stamp).read() == key:
        return
    for jar in jars:
        with zipfile.ZipFile(jar) as z:
            for member in z.namelist():
                if member.endswith("/") or member.endswith("module-info.class"):
                    continue
                if member.startswith("META-INF/") and not member.endswith(".kotlin_module"):
                    continue
                z.extract(member, classes)
    open(stamp, "w").write(key)


def aar_package(aar_dir):
    manifest = os.path.join(aar_dir, "AndroidManifest.xml")
    if not os.path.exists(manifest):
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def run(cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(" ".join(cmd) + "\n" + r.stdout + r.stderr)
        sys.exit(r.returncode)


def compile_res(res_dir, out_zip):
    """Compiles one res/ folder unless it is unchanged since the last time."""
    newest = max((os.path.getmtime(os.path.join(d, f)) for d, _, fs in os.walk(res_dir) for f in fs),
                 default=0)
    if os.path.exists(out_zip) and os.path.getmtime(out_zip) >= newest:
        return
    run(["aapt2", "compile", "--dir", res_dir, "-o", out_zip])


def link_resources():
    flat = os.path.join(TARGET, "res-flat")
    os.makedirs(flat, exist_ok=True)
    libs, packages = [], []
    for aar_dir in sorted(glob.glob(os.path.join(AARS, "*"))):
        pkg = aar_package(aar_dir)
        if pkg and pkg not in packages:
            packages.append(pkg)
        res = os.path.join(aar_dir, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        # android:lStar is newer than Debian's framework: drop the lines that name it.
        for values in glob.glob(os.path.join(res, "values*", "*.xml")):
            text = open(values, encoding="utf-8").read()
            if "android:lStar" in text:
                text = "\n".join(l for l in text.split("\n") if "android:lStar" not in l)
                open(values, "w", encoding="utf-8").write(text)
        out = os.path.join(flat, os.path.basename(aar_dir) + ".zip")
        compile_res(res, out)
        libs.append(out)
    cmd = ["aapt2", "link", "-o", os.path.join(TARGET, "resources.apk"), "-I", FRAMEWORK,
           "--manifest", MANIFEST, "--auto-add-overlay", "--no-version-vectors",
           "--java", os.path.join(TARGET, "generated-sources/r")]
    stable = os.path.join(ROOT, "build/stable-ids.txt")
    if os.path.exists(stable):
        cmd += ["--stable-ids", stable]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    for lib in libs:
        cmd += ["-R", lib]
    if os.path.isdir(RES) and os.listdir(RES):
        app = os.path.join(flat, "app.zip")
        compile_res(RES, app)
        cmd += ["-R", app]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    shutil.rmtree(os.path.join(TARGET, "generated-sources/r"), ignore_errors=True)
    os.makedirs(os.path.join(TARGET, "generated-sources/r"))
    run(cmd)
    restore_lstar(os.path.join(TARGET, "generated-sources/r"))


# android:attr/lStar (API 31), as the SDK that the tests run on numbers it.
LSTAR = 0x01010647


def restore_lstar(r_dir):
    """Puts android:lStar back into the ColorStateListItem styleable that androidx.core's classes read
    (R.styleable.ColorStateListItem_android_lStar): its line was dropped for Debian's older framework."""
    array = re.compile(r"(public static final int\[\] ColorStateListItem=\{\s*)([^}]*?)(\s*\};)")
    index = re.compile(r"public static final int ColorStateListItem_(\w+)=(\d+);")
    for path in glob.glob(os.path.join(r_dir, "**", "R.java"), recursive=True):
        text = open(path, encoding="utf-8").read()
        m = array.search(text)
        if not m or "ColorStateListItem_android_lStar" in text:
            continue
        ids = [int(v, 16) for v in m.group(2).replace(",", " ").split()]
        at = sum(1 for v in ids if v < LSTAR)
        ids.insert(at, LSTAR)
        text = text[:m.start(2)] + ", ".join("0x%08x" % v for v in ids) + text[m.end(2):]
        text = index.sub(lambda f: "public static final int ColorStateListItem_%s=%d;"
                         % (f.group(1), int(f.group(2)) + (int(f.group(2)) >= at)), text)
        text = text.replace("public static final int[] ColorStateListItem={",
                            "public static final int ColorStateListItem_android_lStar=%d;\n"
                            "    public static final int[] ColorStateListItem={" % at, 1)
        open(path, "w", encoding="utf-8").write(text)


def stub_certificate():
    """The stand-in server's TLS key and certificate, for the host names in stubs/hosts; the test
    JVM trusts it (javax.net.ssl.trustStore in pom.xml)."""
    store = os.path.join(TARGET, "stub-tls.p12")
    if os.path.exists(store):
        return
    names = sorted({n for line in open(os.path.join(ROOT, "stubs/hosts"))
                    if line.strip() and not line.startswith("#") for n in line.split()[1:]})
    san = ",".join(["ip:127.0.0.1", "dns:localhost"] + ["dns:" + n for n in names])
    keytool = os.path.join(os.environ.get("JAVA_HOME", "/usr"), "bin", "keytool")
    run([keytool if os.path.exists(keytool) else "keytool", "-genkeypair", "-alias", "stub",
         "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=stub",
         "-ext", "SAN=" + san, "-keystore", store, "-storepass", "changeit", "-keypass", "changeit",
         "-storetype", "PKCS12"])


def test_config():
    path = os.path.join(TARGET, "test-classes/com/android/tools")
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={TARGET}/resources.apk\n")
        f.write(f"android_merged_manifest={MANIFEST}\n")
        f.write(f"android_merged_assets={ASSETS}\n")
        f.write("android_custom_package=com.pelrevel.phone\n")


if __name__ == "__main__":
    os.chdir(ROOT)
    link_sources()
    unpack_aars()
    unpack_classes()
    link_resources()
    stub_certificate()
    test_config()
