/* A small working replacement for a FishBun class the permission check constructs; it does nothing. */
package com.sangcomz.fishbun.b;

public class a_2 {

    public a_2() {
    }
}
