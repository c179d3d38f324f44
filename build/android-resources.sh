#!/usr/bin/env bash
# Android side of the Maven build (run by exec-maven-plugin in generate-sources):
# - unpacks each AAR that maven-dependency-plugin copied to target/aars: classes.jar and libs/*.jar
#   into target/classes (test AARs into target/test-classes), res/ kept for aapt;
# - makes R for the app and every library package with Debian's aapt, and the resource APK;
# - writes the test_config.properties through which Robolectric finds the manifest and resources.
set -euo pipefail
target=$(cd "$1" && pwd)
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
android14=$target/android-all-14.jar
aars=$target/aars
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes"

packages=()
res_dirs=()
for aar in $(find "$aars" -name '*.aar' | sort); do
  scope=$(basename "$(dirname "$(dirname "$aar")")")
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # Debian's aapt (Android 10) reads ids only as <item type="id">.
      { grep -rlE '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item name="\1" type="id"/>#g'
    fi
    touch "$dir/.done"
  fi
  # Library classes go where kotlinc, javac and Surefire already look.
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
  done
  if [ "$scope" != test ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  fi
done

r=$target/generated-sources/r
rm -rf "$r"; mkdir -p "$r"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_dirs[@]}" \
  -I "$framework" -I "$android14" ${extra:+--extra-packages "$extra"} \
  -J "$r" -F "$target/app-resources.apk"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app-resources.apk
android_custom_package=com.sysalin.tv
PROPS
