package com.brameren.pcast;

/**
 * Factory for {@link PCast} instances. A new instance can be created with an
 * optional configuration.
 */
public final class PCastFactory
{
  static
  {
    // Runs once, when the class is first initialized, so the native library is loaded before
    // either createPCast can run. Throws UnsatisfiedLinkError if the library cannot be found.
    System.loadLibrary("PhenixSdk");
  }

  /**
   * Constructs empty {@link PCast} instance for use of the Phenix SDK.
   * 
   * @return {@link PCast} instance
   * @see PCast#initialize()
   */
  public native static PCast createPCast();
  
  /**
   * Constructs empty {@link PCast} instance for use of the Phenix SDK.
   * 
   * @param pcastConfig configuration used to control PCast
   * 
   * @return {@link PCast} instance
   * @see PCast#initialize()
   */
  public native static PCast createPCast(String pcastConfig);

  /**
   * Private constructor to hide default public constructor
   */
  private PCastFactory() { }
}
