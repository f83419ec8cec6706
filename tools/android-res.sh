#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, and makes R and the resource package with Debian's aapt.
# Usage: tools/android-res.sh <build dir>   (run by the pom at generate-sources)
set -euo pipefail
out=$(realpath -m "$1"); base=$(pwd)
app=noval.reader.lfive
ex=$out/aar; gen=$out/generated-sources/r
mkdir -p "$ex" "$out/classes" "$out/test-classes/com/android/tools" "$gen"

# The first commit holds these R classes with their own numbers: no second R for them.
held=" androidx.cardview androidx.lifecycle.viewmodel.savedstate com.qw.soul $app "
for aar in "$out"/aars/*.aar; do
  d=$ex/$(basename "$aar" .aar)
  [ -f "$d/.done" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  case $(basename "$aar") in
    monitor-*|espresso-idling-resource-*) dest=$out/test-classes ;;
    *) dest=$out/classes ;;
  esac
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/*'; done
  if [ -d "$d/res" ]; then
    # What aapt 1 rejects in these AARs
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" \( -path '*/layout*' -o -path '*/xml*' -o -path '*/menu*' \) -name '*.xml' \
      -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  touch "$d/.done"
done

args=(-S "$base/src/main/res"); pkgs=()
for d in "$ex"/*/; do
  [ -d "$d/res" ] || continue
  args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    case "$held" in *" $p "*) ;; *) pkgs+=("$p") ;; esac
  fi
done
assets=$base/src/main/assets; [ -d "$assets" ] || { assets=$out/assets; mkdir -p "$assets"; }
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${args[@]}" -A "$assets" \
  -J "$gen" -F "$out/resources.ap_"

# The app's R keeps final numbers (ButterKnife's switch cases need them); its inner classes are
# opened so that each library's R can inherit them instead of holding a copy.
r=$gen/${app//./\/}/R.java
sed -i 's/public static final class/public static class/' "$r"
inner=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$r")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  f=$gen/${p//./\/}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for c in $inner; do echo "  public static class $c extends $app.R.$c {}"; done
    echo "}"; } > "$f"
done

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=$app
PROPS
