/*
 * Builds one S3 client from fixed session credentials, pinned to US East 1, and turns bucket and
 * key pairs into time-limited GET URLs. The constructor sets up the shared client that
 * generatePresignedUrl reuses on each call. The raw credential strings are also kept for the
 * getters.
 */
package com.pelrevel.video.lifeplayer;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.HttpMethod;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;

import java.net.URL;
import java.util.Calendar;
import java.util.Date;

/**
 * A utility class used to generate presigned url strings for the provided session credentials.
 */
class LifeVideoAwsS3Client 
{
	private AmazonS3Client m_s3client;
	private String m_accessKeyId;
	private String m_secretAccessKey;
	private String m_sessionToken;
	
	public LifeVideoAwsS3Client(final String accessKeyId, final String secretAccessKey, final String sessionToken)
	{
		m_accessKeyId = accessKeyId;
		m_secretAccessKey = secretAccessKey;
		m_sessionToken = sessionToken;

		BasicSessionCredentials credentials = new BasicSessionCredentials(accessKeyId,
																		  secretAccessKey,
																		  sessionToken);
		
		ClientConfiguration clientConfig = new ClientConfiguration();

		StaticCredentialsProvider provider = new StaticCredentialsProvider(credentials);
		m_s3client = new AmazonS3Client(provider, clientConfig);

		// Every URL this client signs targets US East 1, because the region is set only here.
		Region usEast1 = RegionUtils.getRegion(Regions.US_EAST_1.getName());
		m_s3client.setRegion(usEast1);
	}
	
	public String generatePresignedUrl(final String bucket, final String key, final int expirySeconds)
	{
		// Expiry is the current time plus expirySeconds; for example, 3600 gives a URL valid for
		// one hour from this call, and zero or less gives a time at or before now.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.SECOND, expirySeconds);
		Date date = calendar.getTime();
		URL url = m_s3client.generatePresignedUrl(bucket, key, date, HttpMethod.GET);
		return url.toString();
	}

	public String getAccessKeyId() { return m_accessKeyId; }

	public String getSecretAccessKey() { return m_secretAccessKey; }

	public String getSessionToken() { return m_sessionToken; }
}
