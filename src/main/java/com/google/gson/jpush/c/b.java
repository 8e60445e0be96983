/*
 * Moves a reader's pending peek state from one code to another for the reader type a_2, and
 * delegates to o() when the reader is an h. For a_2 it first forces a peek when the cached code is
 * 0, then applies a fixed mapping. Codes 13, 12 and 14 become 9, 8 and 10; any other code raises
 * an IllegalStateException whose message joins four strings from b with details taken from the
 * reader. The static initializer fills b with those four strings before any call can use them.
 */
package com.google.gson.jpush.c;

import com.google.gson.jpush.a.a.h;
import com.google.gson.jpush.a.u;

final class b extends u {
    private static final String[] b;

    @Override
    public final void a(a_2 reader) {
        // Readers of type h handle the change themselves through o(), so the field-level mapping
        // below applies only to other a_2 readers.
        if(reader instanceof h) {
            ((h)reader).o();
        } else {
            int peeked = reader.i;
            // A cached value of 0 means nothing has been peeked yet, so access$1700 is called to
            // compute the code before it is mapped.
            if(peeked == 0) {
                peeked = a_2.access$1700(reader);
            }

            // Overwriting reader.i leaves the reader's position untouched and changes only how the
            // next read interprets the already-peeked token.
            if(peeked == 13) {
                reader.i = 9;
            } else if(peeked == 12) {
                reader.i = 8;
            } else {
                if(peeked != 14) {
                    // The message alternates entries of b (in the order 3, 0, 2, 1) with
                    // reader.f(), access$1800(reader), reader.u() and reader.q().
                    throw new IllegalStateException(b[3] + reader.f() + b[0] + a_2.access$1800(reader) + b[2] + reader.u() + b[1] + reader.q());
                }

                reader.i = 10;
            }
        }

    }

    static {
        // Builds the four entries of b one string at a time, decoding each in place and storing
        // the interned result.
        String[] target = new String[4];
        String encoded = "";
        // stage starts at -1, so the first string is stored through the default branch. That store
        // advances stage 0, 1, 2 while slot moves 0, 1, 2, 3, and stage 2 publishes the finished
        // array.
        int stage = -1;
        String[] result = target;
        int slot = 0;
        outer:
        while(true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index;
            int decoded;
            if(length <= 1) {
                index = 0;
                decoded = 0;
            } else {
                index = 0;
                decoded = 1;
            }

            // Characters are decoded one per pass: decoded 0 decodes the character at index, and
            // decoded 1 checks whether index has reached length.
            while(true) {
                if(decoded == 0) {
                    int position = index;
                    char[] buffer = chars;
                    while(true) {
                        char ch = buffer[index];
                        int key;
                        // The XOR key cycles every five positions; for example, position 7 gives 7
                        // % 5 = 2 and uses key 32.
                        switch(position % 5) {
                            case 0:
                                key = 5;
                                break;
                            case 1:
                                key = 87;
                                break;
                            case 2:
                                key = 32;
                                break;
                            case 3:
                                key = 97;
                                break;
                            default:
                                key = 89;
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
                    decoded = 1;
                    continue;
                }

                // Once every character has been decoded, the buffer is interned and written to the
                // current slot, and the switch then picks the next slot and stage.
                if(length <= index) {
                    String value = (new String(chars)).intern();
                    switch(stage) {
                        case 0:
                            target[slot] = value;
                            encoded = "";
                            slot = 2;
                            target = result;
                            stage = 1;
                            continue outer;
                        case 1:
                            target[slot] = value;
                            slot = 3;
                            target = result;
                            encoded = "";
                            stage = 2;
                            continue outer;
                        case 2:
                            target[slot] = value;
                            // The static field is assigned only after all four slots are filled.
                            b = result;
                            break outer;
                        default:
                            target[slot] = value;
                            encoded = "";
                            slot = 1;
                            target = result;
                            stage = 0;
                            continue outer;
                    }
                }
                decoded = 0;
            }
        }
    }
}
