/*
 * Row model for a check list: each item is either a header, marked by setAsHeader, or a result row
 * with a status, texts, a count and, for type 4, a list of apps. The status picks an icon and,
 * together with type and apps, a risk score of zero or below. Equality and hashing use only type,
 * so two items of the same type count as the same item in lists and sets.
 */
package com.alvinix.pimsecure_lib.hlcheck.model;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;

import java.util.List;

public final class HlCheckItem
{
    /**
     * Set only by setAsHeader; isChecked is what the adapter reads to draw a header row.
     */
    private boolean checked;
    private int status;
    private int count;
    private String title;
    private String subtitle;
    private boolean flagged;
    public List<CoAppInfo> apps;
    private int type;
    private String packageName;
    private String label;

    public HlCheckItem( int paramInt )
    {
        type = paramInt;
    }

    public final boolean isChecked()
    {
        return checked;
    }

    public final void setAsHeader()
    {
        checked = true;
    }

    public final int getStatus()
    {
        return status;
    }

    public final void setRank(int paramInt)
    {
        status = paramInt;
    }

    public final int getCount()
    {
        return count;
    }

    public final void setCount(int paramInt)
    {
        count = paramInt;
    }

    /**
     * Maps status 1 to the risk icon and 2 to the warning icon; 3 or any other value, including
     * the default 0, gives the safe icon.
     */
    public final int getStatusTitleRes()
    {
        switch (status)
        {
        default: 
        case 3: 
            return R.drawable.statusSafeIcon;
        case 2: 
            return R.drawable.statusWarningIcon;
        case 1: 
            return R.drawable.statusRiskIcon;
        }
    }

    public final String getTitle()
    {
        return title;
    }

    /**
     * Writes the field returned by getTitle; setTitle below writes label instead.
     */
    public final void setSummary(String paramString)
    {
        title = paramString;
    }

    public final String getSubtitle()
    {
        return subtitle;
    }

    public final void setAdvice(String paramString)
    {
        subtitle = paramString;
    }

    public final void setNeedSecure(boolean paramBoolean)
    {
        flagged = paramBoolean;
    }

    public final int getType()
    {
        return type;
    }

    /**
     * Status 3 always scores 0. Otherwise type 1 gives -10, types 2, 3 and 7 give -3, type 9 gives
     * -2, type 6 gives -1, and other types give 0. Type 4 sums over apps: a trusted app gives -3,
     * else a hidden or dangerous one gives -2; for example trusted, hidden and plain apps give -5,
     * and null apps give 0.
     */
    public final int getRiskScore()
    {
        int score = 0;

        if (status == 3)
        {
            return score;
        }
        switch (type)
        {
        case 5: 
        case 8: 
        default: 
            break;
        case 1: 
            score = -10;
            break;
        case 6: 
            score = -1;
            break;
        case 7: 
        case 2: 
        case 3: 
            score -= 3;
            break;
        case 9: 
            score -= 2;
            break;
        case 4: 
            if (apps == null)
            {
                break;
            }
            for (int i = 0; i < apps.size(); i++)
            {
                CoAppInfo appInfo = apps.get(i);
                if (appInfo.isTrusted())
                {
                    score -= 3;
                }
                else if ((appInfo.isHidden()) || (appInfo.isDangerous()))
                {
                    score -= 2;
                }
            }
        }

        return score;
    }

    public final String getPackageName()
    {
        return packageName;
    }

    public final void setCategory(String paramString)
    {
        packageName = paramString;
    }

    public final String getLabel()
    {
        return label;
    }

    public final void setTitle(String paramString)
    {
        label = paramString;
    }

    @Override
    public final int hashCode()
    {
        return 31 + type;
    }

    @Override
    public final boolean equals(Object paramObject)
    {
        if (this == paramObject)
        {
            return true;
        }
        if (paramObject == null)
        {
            return false;
        }
        if (getClass() != paramObject.getClass())
        {
            return false;
        }
        return type == ((HlCheckItem)paramObject).type;
    }
}
