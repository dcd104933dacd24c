package net.jalvilio.unitconverter.activity;

import y0.m_2;

/**
 * Declares no members; it is attached to the pref_theme switch.
 */
public final class ThemeChangeListener implements m_2
{

}
