package com.quarivel.android.lightmeterv2.fragments;

/**
 * A shown fragment that reacts to the volume keys.
 */
public interface IHandleVolumeChange {
    /**
     * Takes no arguments, so the volume up and down keys are not told apart here.
     */
    void volumeChange();
}
