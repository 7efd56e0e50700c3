#!/usr/bin/env python3
"""Grows the build's temporary exclusion list (app/pom.xml, between <!--EXCLUDED--> and <!--/EXCLUDED-->)
from a Maven log: every staged source file with a compile error goes out, and with it every file
that imports a declaration of an excluded file. Used while files are brought into the build.
usage: tools/prune.py MAVEN_LOG [--dry]"""
import os, re, sys
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(root, 'src/main/java')
log = open(sys.argv[1], errors='replace').read()
pom_path = os.path.join(root, 'app/pom.xml')
pom = open(pom_path).read()
m = re.search(r'<!--EXCLUDED-->\n(.*?)<!--/EXCLUDED-->', pom, re.S)
ms = re.search(r'<!--STUBS-EXCLUDED-->\n(.*?)<!--/STUBS-EXCLUDED-->', pom, re.S)
excluded = set(re.findall(r'<exclude name="([^"]+)"/>', m.group(1))) | set(re.findall(r'<exclude name="([^"]+)"/>', ms.group(1)))
never = set(re.findall(r'<exclude name="([^"]+)"/>', pom[:m.start()]))
bad = set()
for f in re.findall(r'(?:target/src|stubs/java)/([^:\s\[]+\.(?:kt|java))', log):
    bad.add(f)
stubs = set()
lines = log.splitlines()
for i, l in enumerate(lines):
    m2 = re.search(r'kaptStubs/compile/([^:\s\[]+)\.java:\d+: error', l)
    # a missing Hilt_X base is only reported because another error stopped the processor
    if m2 and not any('symbol: class Hilt_' in x for x in lines[i + 1:i + 5]):
        stubs.add(m2.group(1))
print('files with errors:', len(bad))
decl = {}   # fqn -> rel path
imports = {}
pkg_of = {}
words = {}
stubdir = os.path.join(root, 'stubs/java')
in_stubs = set()
for dp, _, names in list(os.walk(src)) + list(os.walk(stubdir)):
    for n in names:
        if not n.endswith(('.kt', '.java')): continue
        p = os.path.join(dp, n); rel = os.path.relpath(p, src if dp.startswith(src) else stubdir)
        if not dp.startswith(src): in_stubs.add(rel)
        s = open(p, errors='replace').read()
        pk = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
        pk = pk.group(1) if pk else ''
        if n.endswith('.java'):
            decl.setdefault(pk + '.' + n[:-5], set()).add(rel)
        else:
            jn = re.search(r'@file:JvmName\("(\w+)"\)', s)
            decl.setdefault(pk + '.' + (jn.group(1) if jn else n[0].upper() + n[1:-3] + 'Kt'), set()).add(rel)
            for d in re.findall(r'^(?:(?:public|internal|private|data|sealed|abstract|open|enum|annotation|inline|value|fun|const|suspend|@\w+(?:\([^)]*\))?)\s+)*(?:class|object|interface|fun|val|var|typealias)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)', s, re.M):
                decl.setdefault(pk + '.' + d, set()).add(rel)
        imports[rel] = set(re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+)', s, re.M))
        pkg_of[rel] = pk
        words[rel] = set(re.findall(r'\b[A-Z]\w*', s))
for st in stubs:
    bad |= decl.get(st.replace('/', '.'), set())
out = excluded | bad
changed = True
while changed:
    changed = False
    gone = set()
    for fq, rels in decl.items():
        if rels and rels <= out: gone.add(fq)
    gone_by_pkg = {}
    for fq in gone:
        pk, _, name = fq.rpartition('.')
        if name[:1].isupper(): gone_by_pkg.setdefault(pk, set()).add(name)
    for rel, imps in imports.items():
        if rel in out or rel in never: continue
        if words[rel] & gone_by_pkg.get(pkg_of[rel], set()):
            out.add(rel); changed = True; continue
        for i in imps:
            parts = i.split('.')
            if any('.'.join(parts[:k]) in gone for k in range(2, len(parts) + 1)):
                out.add(rel); changed = True; break
out -= never
print('excluded before:', len(excluded), 'after:', len(out))
if '--dry' not in sys.argv:
    block = '<!--EXCLUDED-->\n' + ''.join(f'<exclude name="{x}"/>\n' for x in sorted(out - in_stubs)) + '<!--/EXCLUDED-->'
    sblock = '<!--STUBS-EXCLUDED-->\n' + ''.join(f'<exclude name="{x}"/>\n' for x in sorted(out & in_stubs)) + '<!--/STUBS-EXCLUDED-->'
    pom = pom[:m.start()] + block + pom[m.end():ms.start()] + sblock + pom[ms.end():]
    open(pom_path, 'w').write(pom)
