package com.afollestad.materialdialogs;

/*
 * Stand-in for material-dialogs 0.9.x (com.afollestad.material-dialogs:core): the served artifact
 * runs only with the pre-AndroidX support libraries, which no registry here serves.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
