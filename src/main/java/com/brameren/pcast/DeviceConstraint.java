package com.brameren.pcast;

/**
 * Used to apply constraints on the value of the desired <i>device capability</i>,
 * as defined by {@link DeviceCapability}.
 *
 * <p>
 * The constraint value can be of different types, such as {@code double}, {@link String},
 * {@link FacingMode}, etc. Each constructor takes two parameters:
 * <ul>
 *     <li> the value, whose type varies by the required <i>device capability</i> </li>
 *     <li> and {@link ConstraintType} that specifies how this constraint should be applied</li>
 * </ul>
 * </p>
 *
 * @see DeviceCapability
 * @see FacingMode
 * @see UserMediaOptions
 * @see PCast#getUserMedia(UserMediaOptions, PCast.UserMediaCallback)
 */
public final class DeviceConstraint
{
  /**
   * Fixed at construction. The update methods change the value and its kind but never the
   * constraint type.
   */
  private final ConstraintType type;
  /**
   * Tags which of the value fields below is meaningful. The other fields keep stale values: after
   * update("back") on a constraint built with 30.0, doubleValue is still 30.0, but only the string
   * is read.
   */
  private Kind kind;
  private double doubleValue;
  private String stringValue;
  private FacingMode facingModeValue;
  private FlashMode flashModeValue;
  private Location locationValue;
  private PolarPattern polarPatternValue;
  private AudioEchoCancellationMode aecModeValue;
  private AudioChannelLayout audioChannelLayoutValue;

  /**
   * Constructs an instance.
   *
   * @param value    The constraint value
   * @param type     Describes the type of the constraint
   */
  public DeviceConstraint(double value, ConstraintType type)
  {
    // Neither type nor value is checked for null. Both are stored as given.
    this.type = type;
    this.kind = Kind.DOUBLE;
    this.doubleValue = value;
  }

  /**
   * Constructs an instance, using {@link ConstraintType#IDEAL} as default type.
   *
   * @param value    The constraint value
   * @see DeviceConstraint#DeviceConstraint(double value, ConstraintType type)
   */
  public DeviceConstraint(double value)
  {
    this(value, ConstraintType.IDEAL);
  }

  /**
   * Constructs an instance.
   *
   * @param value    The constraint value
   * @param type     Describes the type of the constraint
   */
  public DeviceConstraint(String value, ConstraintType type)
  {
    this.type = type;
    this.kind = Kind.STRING;
    this.stringValue = value;
  }

  /**
   * Constructs an instance, using {@link ConstraintType#IDEAL} as default type.
   *
   * @param value    The constraint value
   * @see DeviceConstraint#DeviceConstraint(String value, ConstraintType type)
   */
  public DeviceConstraint(String value)
  {
    this(value, ConstraintType.IDEAL);
  }

  /**
   * Constructs an instance.
   *
   * @param value    The constraint value
   * @param type     Describes the type of the constraint
   */
  public DeviceConstraint(FacingMode value, ConstraintType type)
  {
    this.type = type;
    this.kind = Kind.FACING_MODE;
    this.facingModeValue = value;
  }

  /**
   * Constructs an instance, using {@link ConstraintType#IDEAL} as default type.
   *
   * @param value    The constraint value
   * @see DeviceConstraint#DeviceConstraint(FacingMode value, ConstraintType type)
   */
  public DeviceConstraint(FacingMode value)
  {
    this(value, ConstraintType.IDEAL);
  }

  /**
   * Constructs an instance.
   *
   * @param value    The constraint value
   * @param type     Describes the type of the constraint
   */
  public DeviceConstraint(FlashMode value, ConstraintType type)
  {
    this.type = type;
    this.kind = Kind.FLASH_MODE;
    this.flashModeValue = value;
  }

  /**
   * Constructs an instance, using {@link ConstraintType#IDEAL} as default type.
   *
   * @param value    The constraint value
   * @see DeviceConstraint#DeviceConstraint(FlashMode value, ConstraintType type)
   */
  public DeviceConstraint(FlashMode value)
  {
    this(value, ConstraintType.IDEAL);
  }

  /**
   * Constructs an instance.
   *
   * @param value    The constraint value
   * @param type     Describes the type of the constraint
   */
  public DeviceConstraint(Location value, ConstraintType type)
  {
    this.type = type;
    this.kind = Kind.LOCATION;
    this.locationValue = value;
  }

  /**
   * Constructs an instance, using {@link ConstraintType#IDEAL} as default type.
   *
   * @param value    The constraint value
   * @see DeviceConstraint#DeviceConstraint(Location value, ConstraintType type)
   */
  public DeviceConstraint(Location value)
  {
    this(value, ConstraintType.IDEAL);
  }

  /**
   * Constructs an instance.
   *
   * @param value    The constraint value
   * @param type     Describes the type of the constraint
   */
  public DeviceConstraint(PolarPattern value, ConstraintType type)
  {
    this.type = type;
    this.kind = Kind.POLAR_PATTERN;
    this.polarPatternValue = value;
  }

  /**
   * Constructs an instance, using {@link ConstraintType#IDEAL} as default type.
   *
   * @param value    The constraint value
   * @see DeviceConstraint#DeviceConstraint(PolarPattern value, ConstraintType type)
   */
  public DeviceConstraint(PolarPattern value)
  {
    this(value, ConstraintType.IDEAL);
  }

  /**
   * Constructs an instance.
   *
   * @param value    The constraint value
   * @param type     Describes the type of the constraint
   */
  public DeviceConstraint(AudioEchoCancellationMode value, ConstraintType type)
  {
    this.type = type;
    this.kind = Kind.AUDIO_ECHO_CANCELLATION_MODE;
    this.aecModeValue = value;
  }

  /**
   * Constructs an instance, using {@link ConstraintType#IDEAL} as default type.
   *
   * @param value    The constraint value
   * @see DeviceConstraint#DeviceConstraint(AudioEchoCancellationMode value, ConstraintType type)
   */
  public DeviceConstraint(AudioEchoCancellationMode value)
  {
    this(value, ConstraintType.IDEAL);
  }

  /**
   * Constructs an instance.
   *
   * @param value    The constraint value
   * @param type     Describes the type of the constraint
   */
  public DeviceConstraint(AudioChannelLayout value, ConstraintType type)
  {
    this.type = type;
    this.kind = Kind.AUDIO_CHANNEL_LAYOUT;
    this.audioChannelLayoutValue = value;
  }

  /**
   * Constructs an instance, using {@link ConstraintType#IDEAL} as default type.
   *
   * @param value    The constraint value
   * @see DeviceConstraint#DeviceConstraint(AudioChannelLayout value, ConstraintType type)
   */
  public DeviceConstraint(AudioChannelLayout value)
  {
    this(value, ConstraintType.IDEAL);
  }

  /**
   * Getter for the constraint value
   *
   * @return value as {@link String}
   */
  public final String getValueAsString()
  {
    // Reads only the field selected by kind. For the enum kinds a null value throws
    // NullPointerException from name(). A null string is returned as null, not as "None".
    switch (this.kind) {
      // No constructor or update method shown sets NONE.
      case NONE: return "None";
      // A double always prints with a decimal part, e.g. 30 gives "30.0".
      case DOUBLE: return String.valueOf(this.doubleValue);
      case STRING: return this.stringValue;
      case FACING_MODE: return this.facingModeValue.name();
      case FLASH_MODE: return this.flashModeValue.name();
      case LOCATION: return this.locationValue.name();
      case POLAR_PATTERN: return this.polarPatternValue.name();
      case AUDIO_ECHO_CANCELLATION_MODE: return this.aecModeValue.name();
      case AUDIO_CHANNEL_LAYOUT: return this.audioChannelLayoutValue.name();

      // Only reached if a Kind constant is added without a matching case here.
      default: return "N/A";
    }
  }

  /**
   * Updates the internal value of the constraint.
   *
   * @param newValue The new constraint value
   */
  public final void update(double newValue)
  {
    // Changing kind here lets a constraint switch value type after construction, e.g. from DOUBLE
    // to STRING.
    this.doubleValue = newValue;
    this.kind = Kind.DOUBLE;
  }

  /**
   * Updates the internal value of the constraint.
   *
   * @param newValue The new constraint value
   */
  public final void update(String newValue)
  {
    this.stringValue = newValue;
    this.kind = Kind.STRING;
  }

  /**
   * Updates the internal value of the constraint.
   *
   * @param newValue The new constraint value
   */
  public final void update(FacingMode newValue)
  {
    this.facingModeValue = newValue;
    this.kind = Kind.FACING_MODE;
  }

  /**
   * Updates the internal value of the constraint.
   *
   * @param newValue The new constraint value
   */
  public final void update(FlashMode newValue)
  {
    this.flashModeValue = newValue;
    this.kind = Kind.FLASH_MODE;
  }

  /**
   * Updates the internal value of the constraint.
   *
   * @param newValue The new constraint value
   */
  public final void update(Location newValue)
  {
    this.locationValue = newValue;
    this.kind = Kind.LOCATION;
  }

  /**
   * Updates the internal value of the constraint.
   *
   * @param newValue The new constraint value
   */
  public final void update(PolarPattern newValue)
  {
    this.polarPatternValue = newValue;
    this.kind = Kind.POLAR_PATTERN;
  }

  /**
   * Updates the internal value of the constraint.
   *
   * @param newValue The new constraint value
   */
  public final void update(AudioEchoCancellationMode newValue)
  {
    this.aecModeValue = newValue;
    this.kind = Kind.AUDIO_ECHO_CANCELLATION_MODE;
  }

  /**
   * Updates the internal value of the constraint.
   *
   * @param newValue The new constraint value
   */
  public final void update(AudioChannelLayout newValue)
  {
    this.audioChannelLayoutValue = newValue;
    this.kind = Kind.AUDIO_CHANNEL_LAYOUT;
  }

  /**
   * Getter for the type of the constraint.
   *
   * @return {@link ConstraintType} for this instance
   */
  public final ConstraintType getType()
  {
    return type;
  }

  /**
   * Internal enumeration with different kinds of constraints to hold internal value type.
   */
  private enum Kind
  {
    /**
     * getValueAsString needs a case for each constant. Any constant without one yields "N/A".
     */
    NONE, DOUBLE, STRING, FACING_MODE, FLASH_MODE, LOCATION, POLAR_PATTERN, AUDIO_ECHO_CANCELLATION_MODE, AUDIO_CHANNEL_LAYOUT
  }
}
