#!/usr/bin/env python3
"""Keeps each resource at the number that the first commit's R pieces give it.

Run by the build before aapt:  res_ids.py PIECES_DIR RES_DIR OUT_DIR
Reads the R pieces (R$type.java, R$id.2.java, autoupdate's R.java) under PIECES_DIR, then writes
OUT_DIR/values/public.xml, which pins every resource defined under RES_DIR that a piece numbers, and every id of the
pieces, and OUT_DIR/values/ids.xml, which defines those ids (aapt pins only what values define).
"""
import os, re, sys
from xml.etree import ElementTree

FIELD = re.compile(r"\b(?:public\s+)?(?:static\s+)?(?:public\s+)?(?:final\s+)?int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;")
ASSIGN = re.compile(r"^\s*(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", re.M)
NESTED = re.compile(r"static\s+final\s+class\s+(\w+)\s*\{(.*?)\}", re.S)
VALUE_TAGS = {"string", "color", "dimen", "bool", "integer", "style", "array", "string-array", "integer-array",
              "plurals", "attr", "drawable", "fraction"}


def pieces(root):
    """Yields (type, name, number) for every constant of every R piece."""
    for folder, _, files in os.walk(root):
        for f in files:
            path = os.path.join(folder, f)
            text = open(path, encoding="utf-8").read()
            m = re.match(r"R\$(\w+)(?:\.\d+)?\.java$", f)
            if m:
                parts = [(m.group(1), text)]
            elif f == "R.java":
                parts = NESTED.findall(text)
            else:
                continue
            for kind, body in parts:
                for name, value in FIELD.findall(body) + ASSIGN.findall(body):
                    yield kind, name, int(value, 0)


def defined(res):
    """The (type, name) pairs that RES defines."""
    found = set()
    if not os.path.isdir(res):
        return found
    for d in os.listdir(res):
        kind = d.split("-")[0]
        path = os.path.join(res, d)
        if kind != "values":
            found.update((kind, f.split(".")[0]) for f in os.listdir(path))
            continue
        for f in os.listdir(path):
            for e in ElementTree.parse(os.path.join(path, f)).getroot().iter():
                name = e.get("name")
                tag = e.get("type") if e.tag == "item" and e.get("type") else e.tag
                if name and (tag in VALUE_TAGS or e.tag == "item") and not name.startswith("android:"):
                    found.add(({"string-array": "array", "integer-array": "array"}.get(tag, tag), name))
    return found


def main(pieces_dir, res, out):
    numbers, owners = {}, {}
    for kind, name, number in pieces(pieces_dir):
        key = (kind, name)
        if numbers.get(key, number) != number or owners.get(number, key) != key:
            print("res_ids: %s/%s 0x%08x clashes, left to aapt" % (kind, name, number), file=sys.stderr)
            continue
        numbers[key], owners[number] = number, key
    bytes_of = {}
    for (kind, _), number in numbers.items():
        bytes_of.setdefault(kind, []).append(number >> 16)
    type_byte = {kind: max(set(b), key=b.count) for kind, b in bytes_of.items()}
    for key in [k for k, n in numbers.items() if n >> 16 != type_byte[k[0]]]:
        print("res_ids: %s/%s 0x%08x is outside its type, left to aapt" % (key + (numbers.pop(key),)), file=sys.stderr)
    # aapt (1) numbers attr as the first type (0x7f01) and aborts ("First type is not attr!") when an attr is pinned
    # elsewhere, so attrs are left to aapt.
    wanted = {k for k in defined(res) if k[0] != "attr"} | {k for k in numbers if k[0] == "id"}
    os.makedirs(os.path.join(out, "values"), exist_ok=True)
    with open(os.path.join(out, "values", "public.xml"), "w") as p:
        p.write("<resources>\n")
        for kind, name in sorted(k for k in wanted if k in numbers):
            p.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, numbers[(kind, name)]))
        p.write("</resources>\n")
    with open(os.path.join(out, "values", "ids.xml"), "w") as p:
        p.write("<resources>\n")
        for kind, name in sorted(k for k in numbers if k[0] == "id"):
            p.write('  <item type="id" name="%s"/>\n' % name)
        p.write("</resources>\n")


if __name__ == "__main__":
    main(*sys.argv[1:4])
