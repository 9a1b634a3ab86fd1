package com.telmeno.core.adcore.installReminder.data;

/**
 * An app whose install is awaited, as InstallAppCache keeps it (by package name).
 */
public class InstallAppData {
}
