#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml):
# 1. copies src/main/java into target/java-src, less the files the pom's build.excludes still leaves out;
# 2. unpacks each AAR that Maven copied to target/aars onto the class path (test scope: test-classes);
# 3. runs Debian's aapt over the app's res and the AARs' res to make com.ncanvas.daytalk.R and resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/java-src" && mkdir -p "$T/java-src"
excludes=$(mktemp)
printf '%s\n' "${1:-}" | sed 's/^[[:space:]]*//;s/[[:space:]]*$//' | grep -v '^$' > "$excludes" || true
(cd src/main/java && find . -type f | sed "s|^\./||" | grep -vxF -f "$excludes" | tar -cf - -T -) | tar -xf - -C "$T/java-src"
rm -f "$excludes"

mkdir -p "$T/classes" "$T/test-classes" "$T/aar-x" "$T/generated-sources/r"
res_args=(-S src/main/res)
packages=()
for scope_dir in "$T"/aars/*; do
  [ -d "$scope_dir" ] || continue
  scope=$(basename "$scope_dir")
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  for aar in "$scope_dir"/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    x="$T/aar-x/$name"
    if [ ! -d "$x" ]; then
      mkdir -p "$x" && unzip -qo "$aar" -d "$x"
      if [ -d "$x/res" ]; then
        find "$x/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      fi
    fi
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*'
    done
    if [ "$scope" != test ] && [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      res_args+=(-S "$x/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
done

extra=()
[ ${#packages[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  "${res_args[@]}" -I "$FRAMEWORK" -J "$T/generated-sources/r" "${extra[@]}" -F "$T/resources.ap_"
