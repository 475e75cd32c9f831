#!/usr/bin/env bash
# Android resource step of the Maven build; run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin:build-classpath wrote the AAR list to target/aars.txt.
#  1. unpacks every AAR (all scopes) to target/aars/<name>/ and extracts its classes.jar
#     (+ libs/*.jar) into target/classes, so javac and surefire see the classes
#     (only when the AAR list changed; a changed list wipes target/classes first)
#  2. runs aapt 1 over src/main/res + every AAR's res/ -> target/resources.ap_ (read by Robolectric
#     through com/android/tools/test_config.properties) and R.java for every library package
#  3. drops aapt's R.java for the app package: the committed one (ids pinned by res/values/public.xml) is used
set -euo pipefail
APP_PKG=com.ixriren.appexam
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=target
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

IFS=: read -r -a aars < "$T/aars.txt" || true   # the file has no trailing newline
if ! cmp -s "$T/aars.txt" "$T/aars.stamp" || [ ! -d "$T/classes" ]; then
  rm -rf "$T/aars" "$T/classes"
  mkdir -p "$T/aars" "$T/classes"
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    d="$T/aars/$(basename "$aar" .aar)"
    unzip -qq -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      # module-info.class in target/classes would make surefire use the module path
      unzip -qq -o "$j" -d "$T/classes" -x 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
    done
    # aapt 1 does not know the <id name="x"/> tag that newer AARs use
    if [ -d "$d/res" ]; then
      { grep -rlZ '<id ' "$d/res" || true; } | xargs -0 -r sed -i 's/<id name=/<item type="id" name=/g'
    fi
  done
  cp "$T/aars.txt" "$T/aars.stamp"
fi

res_args=()
pkgs=()
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  d="$T/aars/$(basename "$aar" .aar)"
  has_res=false
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); has_res=true; fi
  if $has_res || [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  "${assets[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$T/resources.ap_"
rm -f "$T/generated-sources/r/${APP_PKG//.//}/R.java"
echo "android-res: ${#aars[@]} AARs, $(( ${#res_args[@]} / 2 )) res dirs, R for ${#pkgs[@]} library packages -> $T/resources.ap_"
