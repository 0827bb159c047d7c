/*
 * Stand-in for the QuickBlox SDK's QBEnvironment, which no registry serves: the push service an
 * event goes through (the app sends through the development one).
 */
package com.quickblox.messages.model;

public enum QBEnvironment {
    DEVELOPMENT
}
