#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the library AARs that Maven fetched into
# target/aars, puts their classes into target/classes (as they would be inside an APK), and runs
# Debian's aapt over the app's and the libraries' resources to make R and the resource apk that
# Robolectric loads. Needs: aapt, unzip-capable python3, /usr/share/android-framework-res.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
exploded=$target/aar-exploded
mkdir -p "$exploded" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$exploded/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    python3 - "$aar" "$dir" "$target/classes" <<'PY'
import io, re, sys, zipfile
aar, out, classes = sys.argv[1:]
with zipfile.ZipFile(aar) as z:
    z.extractall(out)
    if 'classes.jar' in z.namelist():
        with zipfile.ZipFile(io.BytesIO(z.read('classes.jar'))) as j:
            for n in j.namelist():
                if n.endswith('.class'):
                    j.extract(n, classes)
import os
values = os.path.join(out, 'res', 'values', 'values.xml')
if os.path.exists(values):
    text = open(values, encoding='utf-8').read()
    # aapt v1 wants ids as <item type="id">.
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    open(values, 'w', encoding='utf-8').write(text)
PY
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -I "$framework" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.veldatia.carpm_mechanic
PROPS
