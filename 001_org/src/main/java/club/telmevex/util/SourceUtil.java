/*
 * Reads a Java source file with JavaParser and returns the Javadoc description of one field of the
 * top-level class named like the file. It returns null when that class, the field, or its Javadoc
 * is absent.
 */
package club.telmevex.util;

import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.javadoc.Javadoc;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.io.FileUtils;

@Slf4j
public class SourceUtil {
    public static String getFieldDesc(String sourcePath, String fieldName) throws IOException {
        log.info(">>> source path : " + sourcePath);
        File source = new File(sourcePath);

        log.info(">>> source file : " + source.getName());

        // The whole file is read into memory and parsed. A syntax error surfaces as a JavaParser
        // exception, not as null.
        CompilationUnit unit = StaticJavaParser.parse(FileUtils.readFileToString(source));

        // 去掉 ".java" 后缀得到类名
        Optional<ClassOrInterfaceDeclaration> coi = unit.getClassByName(source.getName().
                substring(0, source.getName().length() - 5));

        // A file whose class name differs from the file name, or holds only an interface, ends
        // here with null.
        if (!coi.isPresent()){
            return null;
        }

        // Only fields declared in this class are searched; inherited fields are not found.
        List<FieldDeclaration> fieldDeclarationList = coi.get().getFields();

        for (FieldDeclaration fieldDeclaration : fieldDeclarationList) {
            log.info(">>> field : " + fieldDeclaration.getVariables());
            log.info(">>> field : " + fieldDeclaration.getJavadoc());

            // One declaration such as `int a, b;` holds several variables that share a single
            // Javadoc, so either name returns the same text.
            for (VariableDeclarator variable : fieldDeclaration.getVariables()) {
                if (variable.getName().asString().equals(fieldName)){
                    Optional<Javadoc> javadocOptional = fieldDeclaration.getJavadoc();
                    // The description text excludes block tags such as `@see`.
                    return javadocOptional.map(javadoc -> javadoc.getDescription().toText()).orElse(null);
                }
            }
        }

        return null;
    }
}
