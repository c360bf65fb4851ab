// Runs at Maven's initialize phase (gmavenplus). It prepares what the Android build tools would:
// the sources in the build, the AAR libraries on the class path, the merged manifest, R and the resources APK.
import groovy.xml.XmlNodePrinter
import groovy.xml.XmlParser
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper

import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

File base = project.basedir
File target = new File(project.build.directory)
String appPackage = 'com.ww.track'

// 1. Sources: src/main/java less the files that do not compile yet; stubs/ is a second source root.
File appSrc = new File(project.build.sourceDirectory)
Set<String> excluded = project.properties['app.excluded'].readLines()*.trim().findAll { it } as Set
appSrc.deleteDir()
File javaDir = new File(base, 'src/main/java')
javaDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    String rel = javaDir.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (!excluded.contains(rel)) {
        File out = new File(appSrc, rel)
        out.parentFile.mkdirs()
        Files.copy(f.toPath(), out.toPath())
    }
}
if (new File(base, 'stubs').isDirectory()) project.addCompileSourceRoot(new File(base, 'stubs').path)
File gen = new File(target, 'generated-sources/r')
project.addCompileSourceRoot(gen.path)

// 2. AAR libraries: unzip, put classes.jar on the class path, collect res/, packages and manifests.
// rxlifecycle 2 was built on the support library: its classes are mapped onto AndroidX.
def jetify = [
        'android/support/v7/app/'    : 'androidx/appcompat/app/',
        'android/support/v4/app/'    : 'androidx/fragment/app/',
        'android/support/annotation/': 'androidx/annotation/',
]
Remapper remapper = new Remapper() {
    @Override
    String map(String name) {
        def hit = jetify.find { name.startsWith(it.key) }
        hit ? hit.value + name.substring(hit.key.length()) : name
    }
}
def libs = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File dir = new File(target, "aars/${a.groupId}-${a.artifactId}-${a.version}")
    File jar = new File(dir, 'classes.jar')
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        dir.mkdirs()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                File out = new File(dir, e.name)
                out.parentFile.mkdirs()
                out.bytes = zip.getInputStream(e).bytes
            }
        }
        // aapt 1 does not read aapt2's <id name="x"/> shorthand
        new File(dir, 'res').with { res ->
            if (res.isDirectory()) res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
                if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
                    f.text = f.text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                }
            }
        }
        if (!jar.exists()) {
            new ZipOutputStream(new FileOutputStream(jar)).close()
        } else if (a.groupId == 'com.trello.rxlifecycle2') {
            File mapped = new File(dir, 'mapped.jar')
            new ZipFile(jar).withCloseable { zip ->
                new ZipOutputStream(new FileOutputStream(mapped)).withCloseable { zos ->
                    zip.entries().findAll { !it.directory }.each { e ->
                        byte[] bytes = zip.getInputStream(e).bytes
                        if (e.name.endsWith('.class')) {
                            ClassWriter w = new ClassWriter(0)
                            new ClassReader(bytes).accept(new ClassRemapper(w, remapper), 0)
                            bytes = w.toByteArray()
                        }
                        zos.putNextEntry(new ZipEntry(e.name))
                        zos.write(bytes)
                        zos.closeEntry()
                    }
                }
            }
            jar.delete()
            mapped.renameTo(jar)
        }
    }
    a.file = jar
    def handler = new DefaultArtifactHandler('aar')
    handler.addedToClasspath = true
    a.artifactHandler = handler
    def manifest = new XmlParser(false, false).parse(new File(dir, 'AndroidManifest.xml'))
    libs << [pkg: manifest.@package, res: new File(dir, 'res'), manifest: manifest]
}

// 3. Manifest: the app's own, with each library's permissions and <application> children.
def fix
fix = { node, String pkg, boolean component ->
    node.attributes().keySet().findAll { it.toString().startsWith('tools:') }.each { node.attributes().remove(it) }
    node.attributes().each { k, v ->
        String value = v.toString().replace('${applicationId}', appPackage)
        if (component && k == 'android:name') {
            if (value.startsWith('.')) value = pkg + value
            else if (!value.contains('.')) value = pkg + '.' + value
        }
        node.attributes()[k] = value
    }
    node.children().findAll { it instanceof Node }.each { fix(it, pkg, false) }
}
def app = new XmlParser(false, false).parse(new File(base, 'src/main/AndroidManifest.xml'))
def application = app.application[0]
fix(application, appPackage, false)
application.children().each { fix(it, appPackage, it.name() != 'meta-data') }
libs.each { lib ->
    lib.manifest.'uses-permission'.each { p ->
        if (!app.'uses-permission'.any { it.'@android:name' == p.'@android:name' }) {
            fix(p, lib.pkg, false)
            app.children().add(0, p)
        }
    }
    lib.manifest.application.each { la ->
        la.children().findAll { it instanceof Node && it.'@tools:node' != 'remove' }.each { c ->
            fix(c, lib.pkg, c.name() != 'meta-data')
            def same = application.children().find { it.name() == c.name() && it.'@android:name' == c.'@android:name' }
            if (same) c.children().each { same.append(it) } else application.append(c)
        }
    }
}
File merged = new File(target, 'AndroidManifest.xml')
merged.withPrintWriter('UTF-8') { w ->
    w.println('<?xml version="1.0" encoding="utf-8"?>')
    def printer = new XmlNodePrinter(w)
    printer.preserveWhitespace = true
    printer.print(app)
}

// 4. R classes and the resources APK, with Debian's aapt.
gen.mkdirs()
File apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', merged.path,
           '-I', project.properties['framework.res'], '-J', gen.path, '-F', apk.path]
if (new File(base, 'src/main/assets').isDirectory()) cmd += ['-A', new File(base, 'src/main/assets').path]
cmd += ['-S', new File(base, 'src/main/res').path]
libs.findAll { it.res.isDirectory() }.each { cmd += ['-S', it.res.path] }
cmd += ['--extra-packages', libs*.pkg.unique().findAll { it != appPackage }.join(':')]
def proc = cmd.execute()
def err = new StringBuilder()
proc.consumeProcessOutput(new StringBuilder(), err)
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + err)

// 5. Robolectric reads these from the test class path.
File config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${merged.path}\nandroid_resource_apk=${apk.path}\nandroid_custom_package=${appPackage}\n"
