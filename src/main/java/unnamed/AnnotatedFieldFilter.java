package unnamed;

import com.alibaba.fastjson.serializer.PropertyFilter;

import java.lang.reflect.Field;

/**
 * Lets through only the properties backed by a field of the bean's class (or its superclasses) that carries an
 * annotation.
 */
public class AnnotatedFieldFilter implements PropertyFilter {

    private final Class<?> beanClass;

    public AnnotatedFieldFilter(Class<?> beanClass) {
        this.beanClass = beanClass;
    }

    @Override
    public boolean apply(Object object, String name, Object value) {
        for (Class<?> type = beanClass; type != null && type != Object.class; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                return field.getAnnotations().length > 0;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return false;
    }
}
