# Unpacks the AARs (classes into target/classes, res and assets for aapt) and compiles all resources with Debian's aapt1.
# Run from the project root: python3 build/resources.py <framework-res.apk> [<target dir>]  (env AARS overrides the AAR dir)
import glob, io, os, re, shutil, subprocess, sys, zipfile

T = sys.argv[2] if len(sys.argv) > 2 else os.environ.get('TARGET', 'target')
AARS = os.environ.get('AARS', T + '/aars')
LIB, GEN, R = T + '/aar-res', T + '/aapt-gen', T + '/generated-sources/r'
for d in LIB, GEN, R:
    shutil.rmtree(d, ignore_errors=True)

pkgs = []
for aar in sorted(glob.glob(AARS + '/*.aar')):
    name = os.path.basename(aar)[:-4]
    z = zipfile.ZipFile(aar)
    names = z.namelist()
    for j in [n for n in names if n == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', n)]:
        jar = zipfile.ZipFile(io.BytesIO(z.read(j)))
        for n in jar.namelist():
            if n.endswith('/') or n.endswith('module-info.class'):
                continue
            out = T + '/classes/' + n
            if n.startswith('META-INF/') and n.endswith('.kotlin_module'):  # one per AAR and jar, not overwritten
                out = '%s/classes/META-INF/%s-%s.kotlin_module' % (T, name, os.path.basename(j)[:-4])
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(jar.read(n))
    z.extractall(LIB + '/' + name, [n for n in names if re.match(r'(res|assets)/.*[^/]$', n)])
    if 'R.txt' in names and z.read('R.txt').strip():  # the library's code uses an R class
        pkgs.append(re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1))

# Rewrite what aapt1 (Android 10) can't compile in newer library res.
xmls = glob.glob(LIB + '/*/res/*/*.xml')
macros = {}
for x in xmls:
    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(x, encoding='utf-8').read()))

def fix(s):
    s = re.sub(r'\s*<macro name=.*?</macro>', '', s)
    s = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], s)
    s = s.replace('<id name=', '<item type="id" name=').replace('"@id/', '"@+id/')  # aapt1 takes no @id before @+id
    # a format on an android: attr in a styleable is "already defined"
    s = re.sub(r'<attr [^>]*name="android:[^"]*"[^>]*>', lambda m: re.sub(r' format="[^"]*"', '', m.group()), s)
    # android:lStar (API 31): a local attr keeps the styleable's R field; dropped where it is set
    s = s.replace('name="android:lStar"', 'name="android_lStar" format="float"')
    s = re.sub(r'\s+android:lStar="[^"]*"', '', s)
    s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
    # system palette colours (API 31): a grey of the same lightness (shade 0 is white, 1000 black)
    return re.sub(r'@android:color/system_\w+_(\d+)', lambda m: '#ff' + '%02x' % round(255 - int(m.group(1)) * .255) * 3, s)

for x in xmls:
    s = open(x, encoding='utf-8').read()
    t = fix(s)
    if t != s:
        open(x, 'w', encoding='utf-8').write(t)

cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '-M', 'src/main/AndroidManifest.xml',
       '-I', sys.argv[1], '-S', 'src/main/res', '-J', GEN, '-F', T + '/resources.ap_', '--extra-packages', ':'.join(pkgs)]
for r in sorted(glob.glob(LIB + '/*/res')):
    cmd += ['-S', r]
for a in ['src/main/assets'] + sorted(glob.glob(LIB + '/*/assets')):
    if os.path.isdir(a):
        cmd += ['-A', a]
os.makedirs(GEN)
if subprocess.call(cmd):
    sys.exit('aapt failed')

# An R that src/main/java also has goes to a directory named by the dotted package, so the build can exclude the src copy.
for r in glob.glob(GEN + '/**/R.java', recursive=True):
    path = os.path.relpath(os.path.dirname(r), GEN)
    out = R + '/' + (path.replace('/', '.') if os.path.exists('src/main/java/%s/R.java' % path) else path)
    os.makedirs(out)
    shutil.move(r, out)

# Robolectric's binary resources mode reads this from the test class path.
os.makedirs(T + '/test-classes/com/android/tools', exist_ok=True)
with open(T + '/test-classes/com/android/tools/test_config.properties', 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
        os.path.abspath('src/main/AndroidManifest.xml'), os.path.abspath(T + '/resources.ap_'),
        re.search(r'package="([^"]+)"', open('src/main/AndroidManifest.xml').read()).group(1)))
