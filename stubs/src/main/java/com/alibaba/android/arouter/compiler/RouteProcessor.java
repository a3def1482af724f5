// Stand-in for arouter-compiler's processor (see launcher.ARouter): writes com.alibaba.android.arouter.routes.RouteTable, whose ROUTES maps each @Route path to its class.
package com.alibaba.android.arouter.compiler;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.IOException;
import java.io.Writer;
import java.util.Collections;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

public class RouteProcessor extends AbstractProcessor {
    @Override
    public Set<String> getSupportedAnnotationTypes() {
        return Collections.singleton(Route.class.getCanonicalName());
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // @Route classes are all in the first round; later rounds (the generated table's) have none
        if (annotations.isEmpty()) return true;
        // arouter-compiler writes ARouter$$Root$$ and ARouter$$Group$$ classes per module; this
        // stub writes one RouteTable mapping each path to its binary class name, with no check on
        // the path's form.
        StringBuilder java = new StringBuilder("package com.alibaba.android.arouter.routes;\n\npublic final class RouteTable {\n"
                + "    public static final java.util.Map<String, String> ROUTES = new java.util.HashMap<>();\n\n    static {\n");
        for (Element element : roundEnv.getElementsAnnotatedWith(Route.class)) {
            java.append("        ROUTES.put(\"").append(element.getAnnotation(Route.class).path()).append("\", \"")
                    .append(processingEnv.getElementUtils().getBinaryName((TypeElement) element)).append("\");\n");
        }
        try (Writer out = processingEnv.getFiler().createSourceFile("com.alibaba.android.arouter.routes.RouteTable").openWriter()) {
            out.write(java.append("    }\n}\n").toString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }
}
