package com.st.microxplorer.plugins.ip.sai.gui;

/**
 * Constants of the SAI plug-in, implemented by SaiManager; the manager reads none of them yet.
 */
public interface SaiConstants {
}
