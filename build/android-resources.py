#!/usr/bin/env python3
"""Run by the pom (generate-sources): puts the AARs' classes on the class paths and makes R.

- every AAR copied to target/aar-files/{main,test} is unpacked; its classes.jar and libs/*.jar go into
  target/classes (test-only AARs into target/test-classes), where javac and surefire find them;
- Debian's aapt 1 makes R for the app and for each library package from src/main/res and the AARs'
  res/ (after the small rewrites aapt 1 needs), and packs the resource apk that Robolectric reads.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MAX_API = 29


def unpack(aar, dest):
    out = os.path.join(T, "aar", os.path.basename(aar)[:-4])
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(dest)
    return out


def rewrite_values(text):
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<attr\b[^>]*name=\"android:[^>]*>",
                  lambda m: re.sub(r"\s+format=\"[^\"]*\"", "", m.group(0)), text)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\">([^<]*%)</dimen>",
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def copy_res(src, dst, ids):
    for folder in os.listdir(src):
        m = re.search(r"-v(\d+)$", folder)
        if m and int(m.group(1)) > MAX_API:
            continue
        for f in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, f), os.path.join(dst, folder, f)
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if f.endswith(".xml"):
                text = open(s, encoding="utf-8").read()
                if folder.startswith("values"):
                    text = rewrite_values(text)
                ids.update(re.findall(r"@\+?id/([A-Za-z0-9_]+)", text))
                open(d, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(s, d)


def main():
    main_aars = sorted(glob.glob(os.path.join(T, "aar-files", "main", "**", "*.aar"), recursive=True))
    main_names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in sorted(glob.glob(os.path.join(T, "aar-files", "test", "**", "*.aar"), recursive=True))
                 if os.path.basename(a) not in main_names]
    classes, test_classes = os.path.join(T, "classes"), os.path.join(T, "test-classes")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    for aar in test_aars:
        unpack(aar, test_classes)
    res_dirs, packages, ids = [], [], set()
    lib_res = os.path.join(T, "aar-res")
    shutil.rmtree(lib_res, ignore_errors=True)
    for aar in main_aars:
        out = unpack(aar, classes)
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r"package=\"([^\"]+)\"", manifest).group(1)
        if package not in packages:
            packages.append(package)
        if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
            dst = os.path.join(lib_res, os.path.basename(out))
            copy_res(os.path.join(out, "res"), dst, ids)
            res_dirs.append(dst)
    # aapt 1 rejects a reference to @id/x before its @+id/x: declare every id up front
    ids_dir = os.path.join(lib_res, "_ids", "values")
    os.makedirs(ids_dir)
    with open(os.path.join(ids_dir, "ids.xml"), "w") as f:
        f.write("<resources>\n" + "".join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + "</resources>\n")
    res_dirs.append(os.path.dirname(ids_dir))
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(T, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-S", os.path.join(ROOT, "src/main/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", apk]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)
    # how Robolectric (binary resources mode) finds the manifest and the apk
    cfg = os.path.join(test_classes, "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(cfg), exist_ok=True)
    with open(cfg, "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_assets=%s\n" % os.path.join(ROOT, "src/main/assets"))
        f.write("android_custom_package=org.calsaro.conferences\n")


if __name__ == "__main__":
    sys.exit(main())
