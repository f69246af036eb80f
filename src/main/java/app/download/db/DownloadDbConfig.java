/*
 * Empty class holding no settings, fields or methods.
 */
package app.download.db;

public class DownloadDbConfig {
}
