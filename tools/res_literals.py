#!/usr/bin/env python3
"""Lists every literal resource number in the built code and what the built resources give at it.

    res_literals.py [-q] RESOURCES_AP [SOURCE_DIR ...]     (default sources: src/main/java stubs)

For each number (0x7f010000-0x7f13ffff, decimal or hex) it prints the type its call expects, the name that an R piece
under pending/ or a <public> under src/main/res gives it, and the resource that `aapt dump resources RESOURCES_AP` shows there; "BAD" where that
resource is missing, of another type, or not the one named there (-q prints only those). Exits 1 if any is BAD, so it
can be rerun after merges; the build runs it after aapt without failing.
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
sys.path.insert(0, os.path.join(ROOT, "tools"))
import res_ids

LITERAL = re.compile(r"\b(0x7[fF][0-9a-fA-F]{6}|21[34]\d{7})\b")
CALL = re.compile(r"([A-Za-z_]\w*)\s*(?:<[^<>()]*>)?\s*\($")
# the type that a call's argument is read as; a call not listed takes the type that the number's type byte has
CALLS = {
    "id": "findViewById findView getViewById findViewEither setId setTag getTag",
    "layout": "inflate inflateContent LocalMusicViewHolder",
    "string": "getString showShortRes showLongRes makeToastFromRes makeText setTitle setMessageRes setMessage "
              "setSettingText setPositiveRes withPermissionResId showToastRes showLoginExpired",
    "drawable": "getDrawable setImageResource setBackgroundResource placeholder error applyTintedDrawable "
                "getDrawableById setIcon",
    "color": "getColor getColorStateList",
    "dimen": "getDimension getDimensionPixelSize getDimensionPixelOffset setBehindOffsetRes",
    "fraction": "getFraction",
    "style": "FullWidthDialog BaseDialog",
}
CALL_TYPE = {call: kind for kind, calls in CALLS.items() for call in calls.split()}
# type bytes that no R piece has: this table's own (aapt's) types at those bytes
EXTRA_BYTES = {0x7f09: "fraction", 0x7f11: "style"}


def call_of(text):
    """The name of the innermost call left open at the end of TEXT."""
    depth = 0
    for i in range(len(text) - 1, -1, -1):
        c = text[i]
        if c == ")":
            depth += 1
        elif c == "(":
            if depth == 0:
                m = CALL.search(text[:i + 1])
                return m.group(1) if m else None
            depth -= 1
    return None


def literals(dirs):
    """Yields (number, file:line, call) for every literal resource number under DIRS."""
    for root in dirs:
        for folder, _, files in os.walk(root):
            for f in sorted(files):
                if not f.endswith((".java", ".kt")):
                    continue
                path = os.path.join(folder, f)
                text = open(path, encoding="utf-8").read()
                for m in LITERAL.finditer(text):
                    number = int(m.group(1), 0)
                    if not 0x7f010000 <= number <= 0x7f13ffff:
                        continue
                    start = text.rfind(";", 0, m.start())
                    yield number, "%s:%d" % (os.path.relpath(path, ROOT), text.count("\n", 0, m.start()) + 1), call_of(text[start + 1:m.start()])


def built(ap):
    """{number: (type, name)} of the resources in the .ap_."""
    out = subprocess.run(["aapt", "dump", "resources", ap], capture_output=True, text=True, check=True).stdout
    return {int(n, 16): (t, name) for n, t, name in
            re.findall(r"spec resource (0x[0-9a-f]{8}) [\w.]+:(\w+)/(\S+?):", out)}


def main(ap, dirs, quiet):
    names, byte_type = {}, dict(EXTRA_BYTES)
    for kind, name, number in res_ids.pieces(os.path.join(ROOT, "pending")):
        names.setdefault(number, "%s/%s" % (kind, name))
        byte_type.setdefault(number >> 16, kind)
    for folder, _, files in os.walk(os.path.join(ROOT, "src/main/res")):
        for f in files:
            if os.path.basename(folder).startswith("values") and f.endswith(".xml"):
                for kind, name, number in re.findall(r'<public\s+type="(\w+)"\s+name="([^"]+)"\s+id="(0x[0-9a-fA-F]+)"',
                                                     open(os.path.join(folder, f), encoding="utf-8").read()):
                    names.setdefault(int(number, 16), "%s/%s" % (kind, name))
    table = built(ap)
    seen, bad = {}, 0
    for number, where, call in literals(dirs):
        seen.setdefault(number, []).append((where, call))
    for number in sorted(seen):
        uses = seen[number]
        kinds = {CALL_TYPE.get(call) for _, call in uses} - {None}
        expected = "/".join(sorted(kinds)) or byte_type.get(number >> 16, "?")
        kind, name = table.get(number, (None, None))
        ok = kind in expected.split("/") and names.get(number) == "%s/%s" % (kind, name)
        bad += not ok
        if quiet and ok:
            continue
        print("%s %d 0x%08x %-8s named=%-40s built=%-50s %s" % (
            "ok " if ok else "BAD", number, number, expected, names.get(number, "-"),
            "%s/%s" % (kind, name) if kind else "-", " ".join(w for w, _ in uses)))
    print("%d numbers, %d BAD" % (len(seen), bad))
    return 1 if bad else 0


if __name__ == "__main__":
    quiet = "-q" in sys.argv
    args = [a for a in sys.argv[1:] if a != "-q"]
    sys.exit(main(args[0], args[1:] or [os.path.join(ROOT, d) for d in ("src/main/java", "stubs")], quiet))
