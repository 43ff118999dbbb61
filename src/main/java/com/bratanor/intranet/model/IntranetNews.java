package com.bratanor.intranet.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One news entry; the date is kept as the server's text.
 */
@Root(name = "intranetNewsItem", strict = false)
public class IntranetNews {
    /**
     * A missing element leaves its field null; strict = false skips unknown ones.
     */
    @Element(required = false)
    public String title;

    @Element(required = false)
    public String text;

    @Element(required = false)
    public String date;
}
