/*
 * Defines a fixed set of distinct integer identifier constants for the package, with no logic of
 * its own.
 */
package androidx.core;

public final class R$id
{
    /**
     * Each field is a compile-time constant, so Java inlines its value into any code that uses it;
     * changing a value takes effect there only after that code is recompiled.
     */
    public static final int tag_unhandled_key_listeners = 2131296564;
    public static final int tag_screen_reader_focusable = 2131296560;
    public static final int tag_on_receive_content_listener = 2131296558;
    public static final int tag_accessibility_heading = 2131296555;
    public static final int tag_state_description = 2131296561;
    public static final int tag_window_insets_animation_callback = 2131296565;
    public static final int tag_accessibility_pane_title = 2131296556;
    public static final int tag_on_receive_content_mime_types = 2131296559;
    public static final int tag_accessibility_actions = 2131296553;
    public static final int tag_transition_group = 2131296562;
    /**
     * Every value here is distinct, and field order carries no meaning.
     */
    public static final int accessibility_action_clickable_span = 2131296267;
    public static final int tag_unhandled_key_event_manager = 2131296563;
    public static final int tag_accessibility_clickable_spans = 2131296554;
    public static final int tag_on_apply_window_listener = 2131296557;
}
