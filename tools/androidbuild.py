#!/usr/bin/env python3
"""The Android part of the Maven build (pom.xml runs it): what the Android Gradle plugin would do.

  main  unpack the AARs that Maven copied to target/aars (classes into target/aar-classes, res fixed for
        Debian's aapt), link the app's and the libraries' res with aapt into target/app.ap_ and make R for
        every package, compile R, then Kotlin (embeddable compiler with the Compose, Parcelize and
        serialization plugins) and Java into target/classes; stubs/ is compiled with the app.
  test  compile src/test (Kotlin) into target/test-classes and point Robolectric at target/app.ap_.

Source files named in build-excluded.txt (one per line, each with its reason) are left out.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
IN = os.path.join(ROOT, 'target')  # what Maven copied, and the unpacked AARs
# Where this run writes; a second work area (ANDROIDBUILD_TARGET) lets builds run side by side,
# ANDROIDBUILD_INCLUDE (paths joined by ':') brings listed files in despite build-excluded.txt.
T = os.environ.get('ANDROIDBUILD_TARGET') or IN
INCLUDE = [p for p in os.environ.get('ANDROIDBUILD_INCLUDE', '').split(':') if p]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# Packages whose R the sources name besides the app's own.
APP_R_PACKAGES = ['com.taltelin.mobile', 'net.foodsco.mobile', 'com.taltelin.design'] + [
    'com.taltelin.mobile.' + m for m in ('addressbook', 'authentication', 'checkout', 'modifyorder', 'optup',
                                         'profilecompletion', 'savings', 'shoppinglist', 'substitutions', 'ui')]
# res of AARs that need newer Material attributes than aapt can link (brought in by the Stripe SDK only).
SKIP_RES = ('material3-android', 'accompanist-themeadapter')
KOTLIN_OPTS = ['-jvm-target', '17', '-no-stdlib', '-no-reflect', '-nowarn', '-Xskip-metadata-version-check',
               '-opt-in=org.koin.core.annotation.KoinInternalApi',
               '-Xnullability-annotations=@android.annotation:ignore',
               # Strong skipping (on by default since Kotlin 2.0) skips a composable call whose unstable
               # arguments are the same instances; the app's screens are written to recompose them.
               '-P', 'plugin:androidx.compose.compiler.plugins.kotlin:featureFlag=-StrongSkipping']


def run(cmd, **kw):
    r = subprocess.run(cmd, **kw)
    if r.returncode:
        sys.exit(r.returncode)


def read_classpath(name):
    with open(os.path.join(IN, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def android_all(cp):
    return [p for p in cp if '/android-all/' in p]


def unpack_aars():
    """Each AAR to target/aar/NAME; its jars into the one directory target/aar-classes."""
    classes = os.path.join(IN, 'aar-classes')
    os.makedirs(classes, exist_ok=True)
    libs = []
    for aar in sorted(glob.glob(os.path.join(IN, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(IN, 'aar', name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        for n in z.namelist():
                            if not n.startswith('META-INF/') or n.endswith('.kotlin_module'):
                                z.extract(n, classes)
        manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        libs.append((name, package, os.path.join(out, 'res')))
    return libs


FRAMEWORK_ATTRS = None


def framework_attrs():
    global FRAMEWORK_ATTRS
    if FRAMEWORK_ATTRS is None:
        out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        FRAMEWORK_ATTRS = set(re.findall(r'android:attr/(\w+):', out))
    return FRAMEWORK_ATTRS


def fix_res(src, dst):
    """A library's res as Debian's aapt (Android 10) accepts it; see BUILD notes in the README."""
    known = framework_attrs()
    local_attrs = set()
    os.makedirs(dst, exist_ok=True)
    for d in sorted(os.listdir(src)):
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            s, t = os.path.join(src, d, f), os.path.join(dst, d, f)
            if not f.endswith('.xml'):
                shutil.copyfile(s, t)
                continue
            x = open(s, encoding='utf-8').read()
            x = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', x)
            x = re.sub(r'<font name="[^"]*"[^>]*/>|<font name="[^"]*"[^>]*>.*?</font>', '', x, flags=re.S) \
                if d.startswith('values') else x
            x = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r'\1', x)
            x = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:\w+")', r'<attr \1', x)

            def styleable_attr(m):
                a = m.group(1)
                if a in known:
                    return m.group(0)
                local_attrs.add(a)
                return '<attr name="android_%s"' % a
            x = re.sub(r'<attr name="android:(\w+)"', styleable_attr, x)
            x = re.sub(r'<item name="android:(\w+)">[^<]*</item>',
                       lambda m: m.group(0) if m.group(1) in known else '', x)
            x = re.sub(r'\s+android:(\w+)="[^"]*"',
                       lambda m: m.group(0) if m.group(1) in known else '', x)
            x = re.sub(r'"@id/', '"@+id/', x) if d.startswith('layout') else x
            open(t, 'w', encoding='utf-8').write(x)
    if local_attrs:
        os.makedirs(os.path.join(dst, 'values'), exist_ok=True)
        with open(os.path.join(dst, 'values', 'android_attrs.xml'), 'w') as f:
            f.write('<resources>\n%s</resources>\n' % ''.join(
                '  <attr name="android_%s" format="reference|string|integer|boolean|color|float|dimension|fraction|enum|flags"/>\n'
                % a for a in sorted(local_attrs)))


def newest(paths):
    t = 0
    for p in paths:
        for dirpath, _, files in os.walk(p):
            for f in files:
                t = max(t, os.path.getmtime(os.path.join(dirpath, f)))
    return t


def link_resources(libs, cp):
    app_res = os.path.join(ROOT, 'src', 'main', 'res')
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    apk = os.path.join(T, 'app.ap_')
    gen = os.path.join(T, 'generated-sources', 'r')
    rclasses = os.path.join(T, 'r-classes')
    if os.path.isfile(apk) and os.path.isdir(rclasses) and \
            os.path.getmtime(apk) > max(newest([app_res, assets]), os.path.getmtime(manifest)):
        return
    res_dirs = []
    for name, _, res in libs:
        fixed = os.path.join(IN, 'aar-res', name)
        if os.path.isdir(res) and not name.startswith(SKIP_RES):
            if not os.path.isdir(fixed):
                fix_res(res, fixed)
            res_dirs.append(fixed)
    # The app first: its resources win; then the libraries, those that others depend on last.
    base = ('core-', 'annotation', 'appcompat-resources', 'lifecycle', 'savedstate')
    res_dirs.sort(key=lambda p: os.path.basename(p).startswith(base))
    packages = sorted({p for _, p, _ in libs} | set(APP_R_PACKAGES))
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK,
           '-J', gen, '-F', apk, '-S', app_res] + (['-A', assets] if os.path.isdir(assets) else [])
    for r in res_dirs:
        cmd += ['-S', r]
    cmd += ['--extra-packages', ':'.join(packages)]
    run(cmd)
    add_navigation_ids(gen)
    shutil.rmtree(rclasses, ignore_errors=True)
    os.makedirs(rclasses)
    sources = glob.glob(os.path.join(gen, '**', '*.java'), recursive=True)
    argfile = os.path.join(T, 'r-sources.txt')
    open(argfile, 'w').write('\n'.join(sources))
    run(['javac', '-nowarn', '-encoding', 'UTF-8', '-source', '17', '-target', '17', '-d', rclasses,
         '-cp', os.pathsep.join(android_all(cp)), '@' + argfile])


def add_navigation_ids(gen):
    """Navigation graphs live in res/xml (aapt knows no res/navigation); R.navigation names the same ids."""
    for r in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        src = open(r, encoding='utf-8').read()
        m = re.search(r'public static final class xml \{(.*?)\n    \}', src, re.S)
        if not m or 'class navigation' in src:
            continue
        ids = re.findall(r'public static final int (\w+_nav\w*)=(0x[0-9a-f]+);', m.group(1))
        if not ids:
            continue
        nav = '    public static final class navigation {\n%s    }\n' % ''.join(
            '        public static final int %s=%s;\n' % i for i in ids)
        src = src[:m.start()] + nav + src[m.start():]
        open(r, 'w', encoding='utf-8').write(src)


def excluded():
    path = os.path.join(ROOT, 'build-excluded.txt')
    out = set()
    for line in open(path, encoding='utf-8') if os.path.isfile(path) else []:
        line = line.split('#', 1)[0].strip()
        if line:
            out.add(line)
    return out


def sources(*dirs):
    skip = excluded()
    files = []
    for d in dirs:
        for dirpath, _, names in os.walk(os.path.join(ROOT, d)):
            for n in names:
                if n.endswith(('.kt', '.java')):
                    p = os.path.relpath(os.path.join(dirpath, n), ROOT)
                    def under(items):
                        return any(p == s or p.startswith(s.rstrip('/') + '/') for s in items)
                    if under(INCLUDE) or not under(skip):
                        files.append(p)
    return sorted(files)


def kotlinc(srcs, cp, out, argname):
    kc = os.path.join(IN, 'kotlinc')
    compiler = [j for j in glob.glob(os.path.join(kc, '*.jar')) if not os.path.basename(j).startswith('plugin-')]
    plugins = ['-Xplugin=' + j for j in sorted(glob.glob(os.path.join(kc, 'plugin-*.jar')))]
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    args = KOTLIN_OPTS + plugins + ['-d', out, '-cp', os.pathsep.join(cp)] + [os.path.join(ROOT, s) for s in srcs]
    argfile = os.path.join(T, argname)
    open(argfile, 'w').write('\n'.join('"%s"' % a if ' ' in a else a for a in args))
    run(['java', '-Xmx' + os.environ.get('ANDROIDBUILD_XMX', '8g'), '-Xss8m', '-cp', os.pathsep.join(compiler),
         'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + argfile], cwd=ROOT)


def javac(srcs, cp, out, argname):
    if not srcs:
        return
    argfile = os.path.join(T, argname)
    open(argfile, 'w').write('\n'.join(os.path.join(ROOT, s) for s in srcs))
    run(['javac', '-nowarn', '-encoding', 'UTF-8', '-source', '17', '-target', '17', '-proc:none',
         '-d', out, '-cp', os.pathsep.join(cp), '@' + argfile])


def main():
    cp = read_classpath('compile-classpath.txt')
    libs = unpack_aars()
    link_resources(libs, cp)
    base = android_all(cp) + [os.path.join(T, 'r-classes'), os.path.join(IN, 'aar-classes')] + \
        [p for p in cp if p not in android_all(cp)]
    srcs = sources('src/main/java', 'stubs')
    kout, out = os.path.join(T, 'kotlin-classes'), os.path.join(T, 'classes')
    kotlinc(srcs, base, kout, 'kotlin-main.args')
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(kout, out)
    javac([s for s in srcs if s.endswith('.java')], [out] + base, out, 'java-main.args')
    # Data files beside the code (src/main/resources, and those of the stand-ins in stubs/) go on the class path.
    for d in (os.path.join(ROOT, 'src', 'main', 'resources'), os.path.join(ROOT, 'stubs')):
        if os.path.isdir(d):
            shutil.copytree(d, out, dirs_exist_ok=True, ignore=shutil.ignore_patterns('*.kt', '*.java'))


def test():
    cp = read_classpath('test-classpath.txt')
    main_cp = android_all(cp) + [os.path.join(T, 'classes'), os.path.join(T, 'r-classes'),
                                 os.path.join(IN, 'aar-classes')] + [p for p in cp if p not in android_all(cp)]
    out = os.path.join(T, 'test-classes')
    resources = os.path.join(ROOT, 'src', 'test', 'resources')
    srcs = sources('src/test/java')
    if srcs:
        kotlinc(srcs, main_cp, out, 'kotlin-test.args')
        javac([s for s in srcs if s.endswith('.java')], [out] + main_cp, out, 'java-test.args')
    if os.path.isdir(resources):
        shutil.copytree(resources, out, dirs_exist_ok=True)
    config = os.path.join(out, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'app.ap_'))


if __name__ == '__main__':
    {'main': main, 'test': test}[sys.argv[1]]()
