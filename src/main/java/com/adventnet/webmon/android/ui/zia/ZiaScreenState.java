/*
 * Two singleton states implement this interface; private constructors leave each class one shared
 * INSTANCE, so == comparison is enough.
 */
package com.adventnet.webmon.android.ui.zia;

public interface ZiaScreenState {
    final class Loading implements ZiaScreenState {
        public static final Loading INSTANCE = new Loading();
        private Loading() {
        }
    }

    final class Ready implements ZiaScreenState {
        public static final Ready INSTANCE = new Ready();
        private Ready() {}
    }
}
