#!/usr/bin/env python3
"""Android resource step of the Maven build (phase generate-sources).

Unzips each AAR that maven-dependency-plugin copied to target/aar, puts its classes on the class
path (target/classes), runs aapt over the app's resources and the AARs' resources to make R for
every package and target/resources.ap_, writes Robolectric's test_config.properties, and makes the
resource classes that the code names under other names: com.lqr.dropdownLayout.R2 and
cn.velvabex.moxin.mxmp.AppResourceIds. The 5000 ids weex_id_0..weex_id_4999 are generated here.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
APP_PACKAGE = "cn.velvabex.pws.property"
OWN_PACKAGES = ["com.lqr.dropdownLayout", "cn.velvabex.moxin.mxmp"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(BASE, "src", "main", "AndroidManifest.xml")


def unpack_aars():
    res_dirs, packages = [], []
    classes = os.path.join(TARGET, "classes")
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar", "*.aar"))):
        out = os.path.join(TARGET, "aar-unpacked", os.path.basename(aar)[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
        jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    for name in z.namelist():
                        if name.endswith(".class") and not name.startswith("META-INF/"):
                            z.extract(name, classes)
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
            m = re.search(r'package="([^"]+)"', f.read())
        if m and m.group(1) not in packages:
            packages.append(m.group(1))
    return res_dirs, packages


def weex_ids():
    out = os.path.join(TARGET, "generated-res", "values")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "weex_ids.xml"), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for i in range(5000):
            f.write('    <item type="id" name="weex_id_%d"/>\n' % i)
        f.write("</resources>\n")
    return os.path.dirname(out)


def run_aapt(res_dirs, packages):
    gen = os.path.join(TARGET, "generated-sources", "r")
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-S", os.path.join(BASE, "src", "main", "res"), "-S", weex_ids()]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--extra-packages", ":".join(packages + OWN_PACKAGES),
            "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)
    return gen


def r_source(gen, package):
    with open(os.path.join(gen, package.replace(".", "/"), "R.java"), encoding="utf-8") as f:
        return f.read()


def inner_class(source, name):
    m = re.search(r"public static final class %s \{(.*?)\n    \}" % name, source, re.S)
    return m.group(1) if m else ""


def write_r2(gen):
    source = r_source(gen, "com.lqr.dropdownLayout").replace("public final class R {", "public final class R2 {")
    with open(os.path.join(gen, "com/lqr/dropdownLayout/R2.java"), "w", encoding="utf-8") as f:
        f.write(source)


def write_app_resource_ids(gen):
    source = r_source(gen, "cn.velvabex.moxin.mxmp")
    parts = [("Ids", "id"), ("Layouts", "layout"), ("Layout", "layout"), ("Colors", "color"),
             ("Anims", "anim")]
    out = ["package cn.velvabex.moxin.mxmp;\n", "/** Generated from aapt's R for this package. */",
           "public final class AppResourceIds {"]
    for name, kind in parts:
        out.append("    public static final class %s {%s\n    }" % (name, inner_class(source, kind)))
    placeholder = re.search(r"int placeholder=(0x[0-9a-f]+);", inner_class(source, "drawable"))
    out.append("    public static final class Placeholder {\n        public static final int resId=%s;\n    }"
               % (placeholder.group(1) if placeholder else "0"))
    out.append("}\n")
    with open(os.path.join(gen, "cn/velvabex/moxin/mxmp/AppResourceIds.java"), "w", encoding="utf-8") as f:
        f.write("\n".join(out))


def write_test_config():
    out = os.path.join(TARGET, "generated-test-resources", "com", "android", "tools")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def main():
    res_dirs, packages = unpack_aars()
    gen = run_aapt(res_dirs, packages)
    write_r2(gen)
    write_app_resource_ids(gen)
    write_test_config()
    return 0


if __name__ == "__main__":
    sys.exit(main())
