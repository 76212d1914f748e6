package org.calsaro.conferences;

/**
 * One row of the ContentLink table: a piece of content (video, banner, giveaway, social link,
 * product demo, course notes ...) that belongs to an event or exhibitor. contentType groups the
 * links in SPIEContentLinkCollection.
 */
public class SPIEContentLink {
    private int ownerId;
    private int ownerType;
    private int contentType;
    private String contentSource;
    private int linkType;
    private String linkTarget;
    private int sequence;
    private String description;
    private String title;

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentSource() {
        return contentSource;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkTarget() {
        return linkTarget;
    }

    public void setLinkTarget(String linkTarget) {
        this.linkTarget = linkTarget;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
