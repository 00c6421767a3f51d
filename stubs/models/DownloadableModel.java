// Stand-in for ML Kit common's RemoteModel (renamed): a model that can be downloaded.
package models;

public abstract class DownloadableModel {
}
