/*
 * Wraps a reflection Type in a value object that holds its canonical form, its raw class and a
 * cached hash code. Both constructors canonicalize through $Gson$Types first and derive the raw
 * class and hash from that canonical type, so equivalent types compare equal and hash alike. The
 * static factories build from a Class or any Type. The protected constructor instead captures the
 * type argument of the runtime class's generic superclass.
 */
package com.google.gson.jpush.b;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class a_2<T> {
    /**
     * Message for the exception thrown by the no-argument constructor; the static initializer
     * builds it.
     */
    private static final String d;
    final Type b_3;
    final Class<? super T> a;
    final int c;

    protected a_2() {
        Type superclass = this.getClass().getGenericSuperclass();
        // A plain Class as generic superclass means no type argument was supplied, so there is
        // nothing to capture and construction fails with message d.
        if(superclass instanceof Class) {
            throw new RuntimeException(d);
        } else {
            ParameterizedType parameterized = (ParameterizedType)superclass;
            // Only the first actual type argument is captured; the raw class and hash below are
            // both derived from this canonical form.
            this.b_3 = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
            this.a = (Class<? super T>)$Gson$Types.getRawType(this.b_3);
            this.c = this.b_3.hashCode();
        }
    }

    private a_2(Type type) {
        // A null type is rejected by checkNotNull before canonicalization.
        this.b_3 = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        this.a = (Class<? super T>)$Gson$Types.getRawType(this.b_3);
        this.c = this.b_3.hashCode();
    }

    public static <T> a_2<T> a(Class<T> cls) {
        return new a_2<>(cls);
    }

    public static a_2<?> a(Type type) {
        return new a_2<>(type);
    }

    public final Class<? super T> a() {
        return this.a;
    }

    public final Type b() {
        return this.b_3;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality compares the canonical types structurally through $Gson$Types, not by instance
        // identity.
        return other instanceof a_2 && $Gson$Types.equals(this.b_3, ((a_2)other).b_3);
    }

    @Override
    public final int hashCode() {
        // Returns the hash computed once in the constructor from the same canonical type that
        // equals compares.
        return this.c;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.b_3);
    }

    static {
        // Each character is XORed in place with a key chosen by its position mod 5 (position 0
        // uses 93, position 1 uses 97, and so on), and the interned result becomes d.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if(length <= 1 || length > index) {
            do {
                int position = index;
                char[] buffer = chars;
                while(true) {
                    char ch = buffer[index];
                    int key;
                    switch(position % 5) {
                        case 0:
                            key = 93;
                            break;
                        case 1:
                            key = 97;
                            break;
                        case 2:
                            key = 44;
                            break;
                        case 3:
                            key = 72;
                            break;
                        default:
                            key = 52;
                            break;
                    }

                    buffer[index] = (char)(key ^ ch);
                    index = position + 1;
                    if(length != 0) {
                        break;
                    }
                    buffer = chars;
                    position = index;
                    index = length;
                }
            } while(length > index);
        }

        d = new String(chars).intern();
    }
}
