package com.pelrevel.phone.utils.video;

import com.pelrevel.phone.activities.BaseActivity;
import com.pelrevel.phone.dagger.providers.CameraProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class used to inject members on {@link VideoStateActivity}.
 */
public final class VideoStateActivity$$InjectAdapter extends Binding<VideoStateActivity> implements MembersInjector<VideoStateActivity> {
  private Binding<CameraProvider> cameraProvider;
  private Binding<BaseActivity> supertype;

  /**
   * A null provide key means this binding only fills members of an existing instance and never
   * constructs one. The "members/" key names that binding, and false marks it as not a singleton.
   */
  public VideoStateActivity$$InjectAdapter() {
    super(null, "members/com.pelrevel.phone.utils.video.VideoStateActivity", false, VideoStateActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    cameraProvider = (Binding<CameraProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", VideoStateActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.pelrevel.phone.activities.BaseActivity", VideoStateActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cameraProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@link Inject @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(VideoStateActivity object) {
    // This class's own field is set first, then BaseActivity's members through the supertype
    // binding.
    object.cameraProvider = cameraProvider.get();
    supertype.injectMembers(object);
  }

}
