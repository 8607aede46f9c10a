/*
 * A serializable frame entry that Firebase fills through the public no-argument constructor and
 * the getters and setters. @Keep stops shrinking tools from renaming it, and the mapping by field
 * name depends on that.
 */
package com.solrevel.gardenphotoframe;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class GifModel implements Serializable
{
    public String fid;
    public String fimgurl;
    public String fthumburl;
    public Long isshowads;

    public String getFid()
    {
        return fid;
    }

    public String getFimgurl()
    {
        return fimgurl;
    }

    public String getFthumburl()
    {
        return fthumburl;
    }

    public Long getIsshowads()
    {
        return isshowads;
    }

    public void setFid(String fid)
    {
        this.fid = fid;
    }

    public void setFimgurl(String fimgurl)
    {
        this.fimgurl = fimgurl;
    }

    public void setFthumburl(String fthumburl)
    {
        this.fthumburl = fthumburl;
    }

    public void setIsshowads(Long isshowads)
    {
        this.isshowads = isshowads;
    }

    /**
     * Fields missing from a database child keep these defaults of empty strings and 0 instead of
     * null.
     */
    public GifModel()
    {
        this.fid = "";
        this.fimgurl = "";
        this.fthumburl = "";
        this.isshowads = 0L;
    }
}
