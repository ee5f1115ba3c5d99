#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources): unpacks each AAR that copy-dependencies put in
# target/aar (its classes into target/classes), has Debian's aapt build R and the resource APK,
# and tells Robolectric where they are through test_config.properties.
set -e
OUT=$PWD/target; GEN=$OUT/generated-sources/r; CFG=$OUT/test-classes/com/android/tools
mkdir -p "$OUT/classes" "$CFG" "$GEN"
RES=(); PKGS=()
for a in "$OUT"/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$OUT/classes"
  if [ -d "$d/res" ]; then
    # Debian's aapt v1 reads no <id name=".."/> shorthand.
    find "$d/res" -name '*.xml' -exec sed -i -E 's#<id name=("[^"]*")[^/]*/>#<item type="id" name=\1/>#g' {} +
    RES+=(-S "$d/res"); PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${RES[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J "$GEN" -F "$OUT/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.belverex.tabriklari\n' \
  "$PWD/src/main/AndroidManifest.xml" "$OUT/resources.ap_" > "$CFG/test_config.properties"
