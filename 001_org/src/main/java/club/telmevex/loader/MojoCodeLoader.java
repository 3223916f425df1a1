/*
 * Scans a source directory in two passes. First every file is handed to the shared Context via
 * addSource. Then each file whose path matches an entry in the Context's interface map is parsed
 * with JavaParser, and its same-named class is passed to Controller.loadSource. The interface map
 * must already be filled, otherwise the second pass parses nothing. main parses an embedded sample
 * class and prints its fields.
 */
package club.telmevex.loader;

import club.telmevex.entity.Context;
import club.telmevex.entity.Controller;

import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.comments.Comment;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@AllArgsConstructor
public class MojoCodeLoader {
    private final static Logger log = LoggerFactory.getLogger(MojoCodeLoader.class);

    private String sourceBase;
    private Context context;
    private static final String MAPPING_KEY = "value";

    private static final String TEST =
            "package com.framework.loippi.pojo.dto.common;\n" +
                    "\n" +
                    "import lombok.Data;\n" +
                    "\n" +
                    "import java.util.List;\n" +
                    "\n" +
                    "@Data\n" +
                    "public class Province {\n" +
                    "    /**\n" +
                    "     * ceshi1\n" +
                    "     */\n" +
                    "\tprivate String code;\n" +
                    "    /**\n" +
                    "     * asdf\n" +
                    "     */\n" +
                    "    private String name;\n" +
                    "    /**\n" +
                    "     * \n" +
                    "     */\n" +
                    "    private List<City> cityList;\n" +
                    "}\n";

    private String getSource() throws IOException {
        CompilationUnit compilationUnit = StaticJavaParser.parse(new File(sourceBase));
        List<Comment> commentList = compilationUnit.getComments();
        this.log.info(">>> comment class: " + sourceBase);
        commentList.forEach(comment -> this.log.info(">>> comment: " + comment));
        return null;
    }

    /**
     * A non-directory base logs an error and loads nothing. An IOException from the parsing pass
     * is only printed, so files after the failing one are not processed.
     */
    public void loadSource() {
        this.log.info(">>> code dir" + this.sourceBase);
        File file = new File(this.sourceBase);
        if (!file.isDirectory()) {
            this.log.error("source base path is not a directory");
            return;
        }
        try {
            this.loadAllFile(file);
            this.recursionLoad(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers every regular file regardless of extension, before any controller parsing happens
     * in recursionLoad.
     */
    private void loadAllFile(File file) {
        if (file.isDirectory()) {
            for (File listFile : file.listFiles()) {
                this.loadAllFile(listFile);
            }
        } else {
            this.context.addSource(file);
        }
    }

    private void recursionLoad(File file) throws IOException {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File file1 : files) {
                recursionLoad(file1);
            }
        } else {
            loadSingle(file);
        }
    }

    private void loadSingle(File file) throws IOException {
        // 加载interface
        String fakePath = file.getAbsolutePath().replace(File.separator, ".");
        // The absolute path, with separators turned into dots, is matched by substring against
        // each interface map key. For a key like a.b.Foo, /src/a/b/Foo.java becomes
        // .src.a.b.Foo.java and matches, and so would a.b.FooBar.java.
        boolean isApi = this.context.getInterfaceMap().keySet().stream().anyMatch(fakePath::contains);
        if (!isApi) {
            return;
        }
        // Reads the file with the platform default charset.
        String inputString = FileUtils.readFileToString(file);
        CompilationUnit unit = StaticJavaParser.parse(inputString);
        // Strips the five-character .java suffix to get the class name. getClassByName looks only
        // for a top-level class of exactly that name, so files whose type is named differently are
        // skipped.
        String className = file.getName().substring(0, file.getName().length() - 5);
        Optional<ClassOrInterfaceDeclaration> coi = unit.getClassByName(className);
        if (!coi.isPresent()) {
            return;
        }
        Controller.loadSource(this.context, coi.get());
    }

    /**
     * Standalone check that parses the TEST source, looks up Province and prints each of its field
     * declarations.
     */
    public static void main(String[] args) throws IllegalAccessException, InstantiationException {
        CompilationUnit unit = StaticJavaParser.parse(TEST);
        Optional<ClassOrInterfaceDeclaration> coi = unit.getClassByName("Province");
        List<FieldDeclaration> fieldDeclarationList = coi.get().getFields();
        for (FieldDeclaration fieldDeclaration : fieldDeclarationList) {
            System.out.println(fieldDeclaration);
        }
    }
}
