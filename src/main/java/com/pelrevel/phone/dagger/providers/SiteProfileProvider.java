/*
 * Declares reading every stored SiteProfile and saving one.
 */
package com.pelrevel.phone.dagger.providers;

import com.pelrevel.phone.models.SiteProfile;

import java.util.List;

public interface SiteProfileProvider {
    List<SiteProfile> find();
    void save(SiteProfile site);
}
