/*
 * Subclasses ConfirmationActivity2 unchanged, giving SavedFacesActivity its own prompt activity to
 * launch.
 */
package com.solrerio.wearables.sk.microapps.myfaces;

import app.watchface.ui.ConfirmationActivity2;

public class ConfirmationPromptActivity extends ConfirmationActivity2 {
}
