#!/usr/bin/env python3
"""Prints, part by part (../shared/parts.txt), how many first-commit files are built and how many wait in pending/,
with the names that their compile errors most often miss (from tools/stage.py's last javac log, if any)."""
import collections, os, re, sys

parts, order = [], []
for line in open(os.path.join(os.path.dirname(__file__), "..", "..", "shared", "parts.txt")):
    line = line.strip()
    if line.startswith("["):
        order.append(line[1:-1])
    elif line and not line.startswith("#"):
        parts.append((line, order[-1]))
parts.sort(key=lambda p: -len(p[0]))


def part(rel):
    return next((name for prefix, name in parts if rel.startswith(prefix)), "other")


count = collections.defaultdict(lambda: [0, 0])
for i, top in enumerate(("src/main/java", "pending")):
    for d, _, fs in os.walk(top):
        for f in fs:
            count[part(os.path.relpath(os.path.join(d, f), top))][i] += 1
missing = collections.defaultdict(collections.Counter)
log = sys.argv[1] if len(sys.argv) > 1 else None
if log and os.path.exists(log):
    text = open(log, errors="replace").read()
    for path, sym in re.findall(r"/pending/(\S+?\.java):\d+: error: cannot find symbol\n.*\n.*\n\s*symbol:\s+\w+ (\w+)", text):
        missing[part(path)][sym] += 1
print("| part | built | pending | most missed names |\n|---|---|---|---|")
for name in order + ["other"]:
    if name in count:
        top = ", ".join(s for s, _ in missing[name].most_common(6))
        print("| %s | %d | %d | %s |" % (name, count[name][0], count[name][1], top))
