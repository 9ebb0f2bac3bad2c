package documents;

/** Models of the document-upload screens. */
public final class DocumentModels {
    private DocumentModels() {
    }

    /** One file chosen for upload: its display name and content URI. */
    public static final class DocumentItem {
        private final String fileName;
        private final String uri;

        public DocumentItem(String fileName, String uri) {
            this.fileName = fileName;
            this.uri = uri;
        }

        public String getFileName() {
            return fileName;
        }

        public String getUri() {
            return uri;
        }
    }
}
