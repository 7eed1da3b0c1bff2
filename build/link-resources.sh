#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes), makes them
# readable by Debian's aapt (v1), and links the app's resources: R classes into
# target/generated-sources/r, the resource package and Robolectric's test_config.properties.
set -euo pipefail
base=$1
target=$base/target
cd "$target"
rm -rf aar generated-sources/r
mkdir -p aar classes generated-sources/r test-classes/com/android/tools
res=()
packages=()
for file in aars/*.aar; do
    dir=aar/$(basename "$file" .aar)
    unzip -qo "$file" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d classes -x 'META-INF/*' 2>/dev/null || true; fi
    done
    if [ -d "$dir/res" ]; then
        # AAPT2-only forms that aapt v1 rejects.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's/<id name=("[^"]*")[^>]*\/>/<item type="id" name=\1\/>/g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's/"@id\//"@+id\//g' {} +
        if [[ $dir == *constraintlayout* ]]; then
            find "$dir/res" -path '*/values*' -name '*.xml' \
                -exec sed -i -E 's/<attr format="[^"]*" (name="android:)/<attr \1/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
        fi
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res[@]}" \
    --extra-packages "$extra" -J generated-sources/r -F resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$target/resources.ap_" \
    "$base/src/main/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
