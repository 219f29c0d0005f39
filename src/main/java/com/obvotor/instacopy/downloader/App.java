/*
 * An Application subclass that adds no behaviour of its own.
 */
package com.obvotor.instacopy.downloader;

import android.app.Application;

public class App extends Application {}
