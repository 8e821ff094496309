/*
 * Turns an Intent into an IntentPack of component class name, action, data, flags and extras, and
 * rebuilds an Intent from one. Only the class name is kept from the component, so unpack pairs it
 * with the package of the context it is given.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.Intent;

import com.bralerix.utils.IntentPack;

/** Packs an intent into an IntentPack and back. */
public final class IntentPacker {
    private IntentPacker() {
    }

    public static final class Codec {
        private Codec() {
        }

        public static IntentPack pack(Intent intent) {
            IntentPack pack = new IntentPack();
            // An intent with no component set, such as one matched by action alone, leaves
            // className null.
            if (intent.getComponent() != null) {
                pack.className = intent.getComponent().getClassName();
            }
            pack.action = intent.getAction();
            pack.data = intent.getData();
            pack.flags = intent.getFlags();
            pack.extras = intent.getExtras();
            return pack;
        }

        /** Rebuilds the intent; a class name only ever names a screen of this app. */
        public static Intent unpack(Context context, IntentPack pack) {
            Intent intent = new Intent(pack.action, pack.data);
            if (pack.className != null) {
                // The package comes from the context, not from the pack.
                intent.setClassName(context.getPackageName(), pack.className);
            }
            intent.setFlags(pack.flags);
            if (pack.extras != null) {
                intent.putExtras(pack.extras);
            }
            return intent;
        }
    }
}
