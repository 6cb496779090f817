/*
 * inject walks the target's class and each superclass up to Object, so annotated members declared
 * in a base page are wired too. Each id name becomes a resource id through getIdentifier in the
 * app package and is looked up under root by find.
 */
package com.norrovel.dating.lib.viewinject;

import android.content.Context;
import android.view.View;

import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Joins @BindViewById fields and @OnClickEvent methods of a page to the views under root, by id
 * name. Ids the layout does not hold are skipped.
 */
public class ViewInjector {

    public static void inject(final Object target, View root) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BindViewById bind = field.getAnnotation(BindViewById.class);
                // An empty id falls back to the field's name, so a field named bt_next binds to
                // the view whose id is bt_next.
                View view = bind == null ? null : find(root, bind.id().isEmpty() ? field.getName() : bind.id());
                // A field whose view is not found is left untouched and keeps whatever value it
                // had.
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        field.set(target, view);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                OnClickEvent click = method.getAnnotation(OnClickEvent.class);
                if (click == null) {
                    continue;
                }
                // setAccessible lets private handler methods be invoked later from the listener.
                method.setAccessible(true);
                for (String id : click.ids()) {
                    View view = find(root, id);
                    if (view != null) {
                        // Each found view gets a new listener, replacing any it had; the handler
                        // is invoked with the clicked view, so it must take exactly one View
                        // parameter.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    method.invoke(target, v);
                                } catch (InvocationTargetException e) {
                                    // The handler's own exception is rewrapped as its cause, so
                                    // the crash shows what the handler threw.
                                    throw new RuntimeException(e.getCause());
                                } catch (IllegalAccessException e) {
                                    throw new IllegalStateException(e);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    private static View find(View root, String idName) {
        Context context = root.getContext();
        // getIdentifier returns 0 for an unknown name, which maps to null; findViewById can also
        // give null when the id exists but not under root.
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }
}
