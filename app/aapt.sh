#!/usr/bin/env bash
# Packages the app's resources with the libraries' ones into target/resources.ap_ (what Robolectric
# loads), writes R for the app and, from the symbols aapt gave them, R for each library package, and
# tells Robolectric where the manifest and the resources are.
# Usage: aapt.sh <project root> <app target> <libs target>
set -e
root=$1 target=$2 libs=$3
work="$target/aapt"
gen="$target/generated-sources/r"
rm -rf "$work" "$gen"
mkdir -p "$work/res" "$gen" "$target/test-classes/com/android/tools"

# Debian's aapt is aapt 1: the libraries' resources are copied and given the forms it reads.
res_args=()
for dir in "$libs"/aar/*/; do
    name=$(basename "$dir")
    [ -d "$dir/res" ] || continue
    cp -r "$dir/res" "$work/res/$name"
    find "$work/res/$name" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr name="\(android:[^"]*\)" format="[^"]*"|<attr name="\1"|g' \
        -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"|<attr name="\1"|g' {} +
    find "$work/res/$name" -path '*/layout*' -name '*.xml' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
    res_args+=(-S "$work/res/$name")
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F "$target/resources.ap_" -J "$gen" --output-text-symbols "$work"

# One R per library package, with that library's symbols and the values aapt gave them.
for dir in "$libs"/aar/*/; do
    [ -s "$dir/R.txt" ] || continue
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ "$package" = "com.welsario.reeple" ] && continue
    mkdir -p "$gen/${package//.//}"
    awk -v package="$package" '
        FNR == NR { key = $2 " " $3; line[key] = $0; next }
        { key = $2 " " $3; if (key in line && !(key in seen)) { seen[key] = 1; types[$2] = types[$2] "\n" line[key] } }
        END {
            print "package " package ";\n\npublic final class R {"
            for (type in types) {
                print "    public static final class " type " {"
                n = split(substr(types[type], 2), rows, "\n")
                for (i = 1; i <= n; i++) {
                    split(rows[i], f, " ")
                    value = rows[i]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
                    print "        public static final " f[1] " " f[3] " = " value ";"
                }
                print "    }"
            }
            print "}"
        }' "$work/R.txt" "$dir/R.txt" > "$gen/${package//.//}/R.java"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.welsario.reeple
PROPERTIES
