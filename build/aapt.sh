#!/usr/bin/env bash
# Puts the AARs that maven-dependency-plugin copied to work without Gradle (run by the pom at
# generate-sources): unzips each AAR into target/aar/<name>, rewrites its res/ for Debian's aapt v1,
# runs aapt once to write R.java for the app and every library package plus the resources apk
# that Robolectric loads, and unzips the AARs' classes into target/classes (test-only AARs into
# target/test-classes).
# Usage: build/aapt.sh [target dir] [AndroidManifest.xml] [resources apk]
set -euo pipefail

base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
manifest=${2:-$base/src/main/AndroidManifest.xml}
apk=${3:-$target/resources.ap_}
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r

command -v aapt >/dev/null || { echo "aapt.sh: aapt is missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$framework" ] || { echo "aapt.sh: $framework is missing (apt-get install android-framework-res)" >&2; exit 1; }

# Nothing to do when no input changed since the last run (a deleted file changes its folder too).
stamp=$target/aar/.stamp
args="$target $manifest $apk"
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$args" ] && [ -f "$apk" ] && [ -d "$gen" ] \
   && [ -d "$target/classes/androidx" ] && { [ -z "$(ls "$target"/aars/test 2>/dev/null)" ] || [ -d "$target/test-classes/androidx" ]; } \
   && [ -z "$(find "$base/src/main/res" "$manifest" "$target/aars" "$0" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  echo "aapt.sh: resources and unpacked AARs are up to date"
  exit 0
fi
rm -f "$stamp"

# unpack <aar> <classes dir>: the AAR into target/aar/<name>, its jars into <classes dir>
unpack() {
  local aar=$1 classes=$2 dir
  dir=$target/aar/$(basename "$aar" .aar)
  rm -rf "$dir"
  mkdir -p "$dir" "$classes"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
  done
}

main_aars=("$target"/aars/main/*.aar)
[ -f "${main_aars[0]}" ] || { echo "aapt.sh: no AAR in $target/aars/main" >&2; exit 1; }
for aar in "${main_aars[@]}"; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do
  if [ -f "$aar" ]; then unpack "$aar" "$target/test-classes"; fi
done

# Rewrite the main AARs' res/ for aapt v1; writes "<res dir or -> <manifest package>" per AAR.
python3 - "$target/aar" "${main_aars[@]}" > "$target/aar/libraries.txt" <<'PY'
import os, re, shutil, sys
import xml.etree.ElementTree as ET

root, aars = sys.argv[1], sys.argv[2:]
dirs = [os.path.join(root, os.path.basename(a)[:-len(".aar")]) for a in aars]

def xml_files(res):
    for folder in sorted(os.listdir(res)):
        for name in sorted(os.listdir(os.path.join(res, folder))):
            if name.endswith(".xml"):
                yield folder, os.path.join(res, folder, name)

def read(path):
    with open(path, encoding="utf-8") as f:
        return f.read()

def write(path, text):
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)

# Folders qualified -v30 and above refer to framework resources newer than API 29: leave them out.
for d in dirs:
    res = os.path.join(d, "res")
    if os.path.isdir(res):
        for folder in os.listdir(res):
            m = re.search(r"-v(\d+)(-|$)", folder)
            if m and int(m.group(1)) >= 30:
                shutil.rmtree(os.path.join(res, folder))

# <macro> is aapt2-only: collect every macro, drop it, and put its value where @macro/m stands.
macro_re = re.compile(r'[ \t]*<macro\s+name="([^"]+)"\s*>(.*?)</macro>[ \t]*\n?', re.S)
macros = {}
for d in dirs:
    res = os.path.join(d, "res")
    if os.path.isdir(res):
        for folder, path in xml_files(res):
            if folder.startswith("values"):
                for name, value in macro_re.findall(read(path)):
                    macros[name] = value.strip()

def fix_attr(m):
    tag = m.group(0)
    # androidx.core's ColorStateListItem names android:lStar (API 31): a local attr in its place
    # keeps the field ColorStateListItem_android_lStar.
    if re.search(r'name="android:lStar"', tag):
        return re.sub(r'name="android:lStar"', 'name="android_lStar" format="float"',
                      re.sub(r'\s+format="[^"]*"', "", tag))
    # <attr format="..." name="android:..."/> redefines a framework attribute: drop the format.
    if re.search(r'name="android:', tag):
        return re.sub(r'\s+format="[^"]*"', "", tag)
    return tag

for d in dirs:
    res = os.path.join(d, "res")
    if os.path.isdir(res):
        for folder, path in xml_files(res):
            text = old = read(path)
            for name, value in macros.items():
                text = text.replace("@macro/" + name, value)
            if folder.startswith("values"):
                text = macro_re.sub("", text)
                # <id name="x"/> is aapt2-only.
                text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r"<attr\b[^>]*>", fix_attr, text)
                # <dimen>30%</dimen> is a fraction for aapt v1.
                text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>',
                              r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            elif folder.startswith("layout"):
                # Layouts refer forward with @id/x.
                text = re.sub(r'"@id/', '"@+id/', text)
            if text != old:
                write(path, text)

for d in dirs:
    package = ET.parse(os.path.join(d, "AndroidManifest.xml")).getroot().get("package")
    res = os.path.join(d, "res")
    print((res if os.path.isdir(res) and os.listdir(res) else "-") + " " + package)
PY
mapfile -t libs < "$target/aar/libraries.txt"

app_package=$(python3 -c 'import sys, xml.etree.ElementTree as ET; print(ET.parse(sys.argv[1]).getroot().get("package"))' "$manifest")
res_args=(-S "$base/src/main/res")
packages=()
for line in "${libs[@]}"; do
  res=${line%% *} package=${line#* }
  [ "$res" = - ] || res_args+=(-S "$res")
  [ "$package" = "$app_package" ] || [[ " ${packages[*]} " == *" $package "* ]] || packages+=("$package")
done

rm -rf "$gen"
mkdir -p "$gen" "$(dirname "$apk")"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${res_args[@]}" \
  -I "$framework" \
  -J "$gen" -F "$apk" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
echo "$args" > "$stamp"
